/*
 * Holds forum statistics as strings read by Gson from the JSON keys in the @SerializedName
 * annotations, and exposes each one three ways: the raw string, an int parsed from it, and a
 * display string. Each getFormat getter calls its matching Value parser. When the count is 10000
 * or more, it divides by 10000, keeps one decimal and appends "w". Below that it returns the raw
 * string unchanged. The parsers treat null or empty as 0. A non-numeric or out-of-int-range string
 * makes Integer.parseInt throw NumberFormatException, and the format getters pass that on.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PostCountResp {

    @SerializedName("memberOnline")
    private String onlineUserCount;
    @SerializedName("memberTotal")
    private String userCount;
    @SerializedName("tiziTodayClickTotal")
    private String todayBrowseCount;
    @SerializedName("qiandaoTotal")
    private String qiandaoCount;
    @SerializedName("tiziTodayTotal")
    private String todayPostCount;
    @SerializedName("tiziClickTotal")
    private String browseCount;
    @SerializedName("tiziTotal")
    private String postCount;


    public String getBrowseCount() {
        return browseCount;
    }

    /**
     * Null or "" gives 0; otherwise the string must be a plain decimal int, e.g. "8521" gives
     * 8521.
     */
    public int getBrowseCountValue() {
        if (browseCount != null && !TextUtils.isEmpty(browseCount)) {
            return Integer.parseInt(browseCount);
        }
        return 0;
    }

    /**
     * Worked example: "12345" parses to 12345, which is at least 10000, so 12345 / 10000.0f =
     * 1.2345 is formatted with one decimal as "1.2w", while "9999" stays "9999". The %.1f format
     * rounds at the first decimal, so 99999 becomes "10.0w". String.format uses the default
     * locale, which may print a comma instead of a point.
     */
    public String getFormatBrowseCount() {
        if (getBrowseCountValue() >= 10000) {
            return String.format("%.1f", (getBrowseCountValue() / 10000.0f)) + "w";
        }
        // Below the threshold the raw field is returned, so a null field comes back as null here
        // rather than "0".
        return browseCount;
    }

    public String getFormatOnlineUserCount() {
        if (getOnlineUserCountValue() >= 10000) {
            return String.format("%.1f", (getOnlineUserCountValue() / 10000.0f)) + "w";
        }
        return onlineUserCount;
    }

    public String getFormatPostCount() {
        if (getPostCountValue() >= 10000) {
            return String.format("%.1f", (getPostCountValue() / 10000.0f)) + "w";
        }
        return postCount;
    }

    public String getFormatQiandaoCount() {
        if (getQiandaoCountValue() >= 10000) {
            return String.format("%.1f", (getQiandaoCountValue() / 10000.0f)) + "w";
        }
        return qiandaoCount;
    }

    public String getFormatTodayBrowseCount() {
        if (getTodayBrowseCountValue() >= 10000) {
            return String.format("%.1f", (getTodayBrowseCountValue() / 10000.0f)) + "w";
        }
        return todayBrowseCount;
    }

    public String getFormatTodayPostCount() {
        if (getTodayPostCountValue() >= 10000) {
            return String.format("%.1f", (getTodayPostCountValue() / 10000.0f)) + "w";
        }
        return todayPostCount;
    }

    public String getFormatUserCount() {
        if (getUserCountValue() >= 10000) {
            return String.format("%.1f", (getUserCountValue() / 10000.0f)) + "w";
        }
        return userCount;
    }

    public String getOnlineUserCount() {
        return onlineUserCount;
    }

    public int getOnlineUserCountValue() {
        if (onlineUserCount != null && !TextUtils.isEmpty(onlineUserCount)) {
            return Integer.parseInt(onlineUserCount);
        }
        return 0;
    }

    public String getPostCount() {
        return postCount;
    }

    public int getPostCountValue() {
        if (postCount != null && !TextUtils.isEmpty(postCount)) {
            return Integer.parseInt(postCount);
        }
        return 0;
    }

    public String getQiandaoCount() {
        return qiandaoCount;
    }

    public int getQiandaoCountValue() {
        if (qiandaoCount != null && !TextUtils.isEmpty(qiandaoCount)) {
            return Integer.parseInt(qiandaoCount);
        }
        return 0;
    }

    public String getTodayBrowseCount() {
        return todayBrowseCount;
    }

    public int getTodayBrowseCountValue() {
        if (todayBrowseCount != null && !TextUtils.isEmpty(todayBrowseCount)) {
            return Integer.parseInt(todayBrowseCount);
        }
        return 0;
    }

    public String getTodayPostCount() {
        return todayPostCount;
    }

    public int getTodayPostCountValue() {
        if (todayPostCount != null && !TextUtils.isEmpty(todayPostCount)) {
            return Integer.parseInt(todayPostCount);
        }
        return 0;
    }

    public String getUserCount() {
        return userCount;
    }

    public int getUserCountValue() {
        if (userCount != null && !TextUtils.isEmpty(userCount)) {
            return Integer.parseInt(userCount);
        }
        return 0;
    }

    /**
     * Setters store the string as given with no numeric check, so a bad value surfaces only when a
     * Value or Format getter parses it.
     */
    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setOnlineUserCount(String onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    public void setQiandaoCount(String qiandaoCount) {
        this.qiandaoCount = qiandaoCount;
    }

    public void setTodayBrowseCount(String todayBrowseCount) {
        this.todayBrowseCount = todayBrowseCount;
    }

    public void setTodayPostCount(String todayPostCount) {
        this.todayPostCount = todayPostCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }
}
