/*
 * Holds one nearby-person entry from JSON: avatar, content, distance, fan count, follow state and
 * a raw publish timestamp. The follow flag arrives as an int, while the fan count is a string
 * parsed on read. The publish date is formatted only on request, using a zone offset the caller
 * supplies to DateFormatter.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

public class CircleNearbyPeopleResp {
    @SerializedName("photo")
    private String avatar;//头像
    private String content;//信息内容
    @SerializedName("addtime")
    private String publishDate;//发表日期
    @SerializedName("juli")
    private String distance;//距离
    @SerializedName("isfollow")
    private int isFollow;//当前用户是否已关注，1：是，0：否
    @SerializedName("total_fans")
    private String fansCount;
    @SerializedName("id")
    private String userId;
    @SerializedName("nickname")
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        // Maps null to an empty string and passes every other value through.
        return content == null ? "" : content;
    }

    public String getDistance() {
        return distance;
    }

    public int getFansCount() {
        // Null or empty gives 0; non-numeric text throws NumberFormatException.
        return fansCount != null && !TextUtils.isEmpty(fansCount) ? Integer.parseInt(fansCount) : 0;
    }

    public String getPublishDate(String offset) {
        // Formats the stored timestamp as month-day under the given offset; no getter returns the
        // raw value.
        return DateFormatter.formatTimestampWithZone(publishDate, "MM-dd", offset);
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFollow() {
        return isFollow == 1;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = String.valueOf(fansCount);
    }

    public void setFollow(boolean follow) {
        isFollow = follow ? 1 : 0;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
