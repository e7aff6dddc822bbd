/*
 * Holds one flash sale session mapped from JSON, with a title, changci text and three timestamps
 * sent as strings, and parses those timestamps to long on read.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class FlashSaleChangCiResp {

    private String title;
    private String changci;
    @SerializedName("now")
    private String nowTimeMillis;
    @SerializedName("ktimestr")
    private String startTimeMillis;
    @SerializedName("etimestr")
    private String endTimeMillis;

    public String getChangci() {
        return changci;
    }

    /**
     * Parses etimestr with Long.parseLong. Null or empty falls back to the current time in
     * seconds, System.currentTimeMillis() divided by 1000, and non-digit text throws
     * NumberFormatException. getNowTime and getStartTime follow the same rule for now and
     * ktimestr.
     */
    public long getEndTime() {
        return TextUtils.isEmpty(endTimeMillis) ? System.currentTimeMillis() / 1000 : Long.parseLong(endTimeMillis);
    }

    public long getNowTime() {
        return TextUtils.isEmpty(nowTimeMillis) ? System.currentTimeMillis() / 1000 : Long.parseLong(nowTimeMillis);
    }

    public long getStartTime() {
        return TextUtils.isEmpty(startTimeMillis) ? System.currentTimeMillis() / 1000 : Long.parseLong(startTimeMillis);
    }

    public String getTitle() {
        return title;
    }

    public void setChangci(String changci) {
        this.changci = changci;
    }

    public void setEndTimeMillis(String endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    public void setNowTimeMillis(String nowTimeMillis) {
        this.nowTimeMillis = nowTimeMillis;
    }

    public void setStartTimeMillis(String startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
