/*
 * Holds one house activity entry mapped by Gson. Begin and end arrive as epoch seconds, and only
 * the begin date is formatted for display through DateFormatter; the end date is returned raw.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import app.util.DateFormatter;

public class HouseActivityResp {

    @SerializedName("litpic")
    private String activityImgUrl;

    /**
     * Seconds since the epoch; getBeginDate multiplies it by 1000 before building a Date.
     */
    @SerializedName("tuanbegan")
    private long beginDate;

    @SerializedName("tuanend")
    private long endDate;

    @SerializedName("url")
    private String link;

    @SerializedName("count")
    private int signNum;

    private String title;


    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    /**
     * Multiplies seconds by 1000 to get milliseconds, so 86400 becomes the instant
     * 1970-01-02T00:00Z, formatted with the MM-dd pattern. A missing value keeps the default 0,
     * and the context is only passed on to DateFormatter.
     */
    public String getBeginDate(Context context) {
        return DateFormatter.formatDate(context, new Date(beginDate * 1000), "MM-dd");
    }

    /**
     * Unlike the begin date, returned unformatted and still in seconds.
     */
    public long getEndDate() {
        return endDate;
    }

    public String getLink() {
        return link;
    }

    public int getSignNum() {
        return signNum;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
