/*
 * Gson model of one page of newest job positions. Gson fills "pageInfo" with the shared counters
 * and maps each "list" entry to a JobApplyHuntingResp.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 招聘：分页最新职位列表
 */
public class PageNewestRecruitPositionResp {
    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;  //分页信息

    /**
     * Stays null when the response has no "list" key.
     */
    @SerializedName("list")
    private List<JobApplyHuntingResp> positionList;


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public List<JobApplyHuntingResp> getPositionList() {
        return positionList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }


    public void setPositionList(List<JobApplyHuntingResp> positionList) {
        this.positionList = positionList;
    }
}
