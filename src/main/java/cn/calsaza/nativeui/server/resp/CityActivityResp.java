/*
 * Carries one city activity listing as Gson decodes it from keys such as "url", "mprice",
 * "baoming" and "began". The start time arrives as a string of seconds since the epoch. Both date
 * getters parse it, scale it to milliseconds and pass it to app.util.DateFormatter, one with a
 * Context and one with an explicit time zone. The fee type is also kept as text and parsed on
 * read.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import app.util.DateFormatter;

public class CityActivityResp {
    private String feetype;
    private String title;
    @SerializedName("url")
    private String link;
    @SerializedName("mprice")
    private String price;
    @SerializedName("litpic")
    private String activityImgUrl;
    @SerializedName("userphoto")
    private String userAvatarUrl;
    @SerializedName("baoming")
    private int signNum;
    @SerializedName("began")
    private String activityDate;

    /**
     * An empty or missing start time becomes epoch 0 instead of failing. A value such as "1000"
     * becomes new Date(1000000) and is formatted as month-day hour:minute through DateFormatter,
     * using the given Context.
     */
    public String getActivityDate(Context context) {
        return DateFormatter.formatDate(context, new Date(TextUtils.isEmpty(activityDate) ? 0 : Long.parseLong(activityDate) * 1000),
                "MM-dd HH:mm");
    }

    public String getActivityImgUrl() {

        return activityImgUrl;
    }

    /**
     * Uses the same seconds-to-milliseconds conversion as getActivityDate, but formats as
     * year-month-day in the named time zone rather than through a Context.
     */
    public String getActivityYearDate(String timezone) {
        return DateFormatter.formatDateWithZone(
                new Date(TextUtils.isEmpty(activityDate) ? 0 : Long.parseLong(activityDate) * 1000),
                "yyyy-MM-dd", timezone);
    }

    /**
     * A null or empty fee type reads as 0. Any other text goes through Integer.parseInt and throws
     * on non-numeric input.
     */
    public int getFeetype() {
        return TextUtils.isEmpty(feetype) ? 0 : Integer.parseInt(feetype);
    }

    public String getLink() {
        return link;
    }

    public String getPrice() {
        return price;
    }

    public int getSignNum() {
        return signNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    /**
     * Expects seconds, not milliseconds, because both date getters multiply the stored value by
     * 1000.
     */
    public void setActivityDate(long activityDate) {
        this.activityDate = String.valueOf(activityDate);
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setFeetype(int feetype) {
        this.feetype = String.valueOf(feetype);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }
}
