/*
 * Information entry for the recruitment home page. Gson fills it from JSON, with "ftype" mapped to
 * the job fair type, or it is copied from a stored RecruitInfo record through the second
 * constructor.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.realm.RecruitInfo;

/**
 * 招聘首页资讯信息Entry
 */
public class RecruitInfoResp {

    private String id;

    @SerializedName("ftype")
    private String jobFairType;

    private String title;
    private String type;
    private String url;
    private String pubdate;

    public RecruitInfoResp() {

    }

    /**
     * A null record leaves every field null.
     */
    public RecruitInfoResp(RecruitInfo item) {
        id = item == null ? null : item.getId();
        type = item == null ? null : item.getType();
        jobFairType = item == null ? null : item.getJobFairType();
        title = item == null ? null : item.getTitle();
        pubdate = item == null ? null : item.getPubdate();
        url = item == null ? null : item.getUrl();
    }

    public String getId() {
        return id;
    }

    public String getJobFairType() {
        return jobFairType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 是否是线上招聘会
     */
    public boolean isLiveJobFair() {
        // True only when ftype is exactly "1"; null, empty or any other value gives false.
        return !TextUtils.isEmpty(jobFairType) && "1".equals(jobFairType);
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobFairType(String jobFairType) {
        this.jobFairType = jobFairType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

}
