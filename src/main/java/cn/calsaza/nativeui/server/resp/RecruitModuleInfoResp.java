/*
 * Holds the recruitment module's display data (channel, title, description, link, general-labor
 * heading and the count of jobs joined to fairs) as Gson maps it from a response, with no
 * processing of its own.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/*
* @Description: 招聘模块信息
*/
public class RecruitModuleInfoResp {

    private String channelName; //频道名称
    private String description; //招聘模块描述
    private String title; //招聘模块标题

    @SerializedName("channelDomain")
    private String moduleUrl; //招聘模块链接
    @SerializedName("pgCustomName")
    private String generalLaborTitle; //普工招聘标题
    @SerializedName("pgCustomDescription")
    private String generalLaborDesc; //普工招聘描述
    /**
     * A primitive int, so a missing "fair_join_jobs" key leaves 0 rather than null.
     */
    @SerializedName("fair_join_jobs")
    private int fairJoinJobCount; //招聘会参与招聘职位数量

    public String getChannelName() {
        return channelName;
    }

    public String getDescription() {
        return description;
    }

    public int getFairJoinJobCount() {
        return fairJoinJobCount;
    }

    public String getGeneralLaborDesc() {
        return generalLaborDesc;
    }

    public String getGeneralLaborTitle() {
        return generalLaborTitle;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFairJoinJobCount(int fairJoinJobCount) {
        this.fairJoinJobCount = fairJoinJobCount;
    }

    public void setGeneralLaborDesc(String generalLaborDesc) {
        this.generalLaborDesc = generalLaborDesc;
    }

    public void setGeneralLaborTitle(String generalLaborTitle) {
        this.generalLaborTitle = generalLaborTitle;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
