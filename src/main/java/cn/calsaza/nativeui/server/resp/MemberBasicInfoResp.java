/*
 * Holds the member profile response that Gson fills from JSON, and turns the raw values into
 * display-ready ones. Several JSON keys map to renamed fields through @SerializedName. The
 * "qiandao" value is kept as an untyped JsonElement and decoded into CheckInInfo only when a
 * getter asks for it. Count getters cap or abbreviate their digit strings. The membership checks
 * compare the expiry values against the current time in seconds.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

public class MemberBasicInfoResp {

    private String nickname;
    @SerializedName("photo")
    private String avatar;
    private String money;
    private String point;
    private String bonus;
    /**
     * Kept raw so that a non-object value (array, primitive or null) can reach the object without
     * failing the whole parse; getCheckInInfo then ignores it.
     */
    @SerializedName("qiandao")
    private JsonElement checkInElement;
    private String levelName;
    private String levelIcon;
    private String levelValidity;
    /**
     * Despite the "Millis" names, both expiry strings are treated as epoch seconds: every
     * comparison divides System.currentTimeMillis() by 1000.
     */
    @SerializedName("last_expired")
    private String lastExpiredTimeMillis;
    @SerializedName("expired")
    private String expiredTimeMillis;
    private int level;
    @SerializedName("last_levelName")
    private String lastLevelName;
    private int userType;
    @SerializedName("wechat_subscribe")
    private int isFollowPublicAccount;
    private int isStaff;

    @SerializedName("fans")
    private String fansCount;
    @SerializedName("follow")
    private String followCount;
    @SerializedName("footPrint")
    private String footPrintCount;
    @SerializedName("fabu")
    private String publishCount;
    @SerializedName("zan")
    private String upCount;
    @SerializedName("quan")
    private String quanCount;
    @SerializedName("collect")
    private String collectCount;

    public String getAvatar() {
        return avatar;
    }

    public String getBonus() {
        return bonus;
    }

    /**
     * Returns 0 when there is no check-in object; each call decodes the element twice through
     * getCheckInInfo.
     */
    public int getCheckContinuousDays() {
        return getCheckInInfo() == null ? 0 : getCheckInInfo().getContinuousCount();
    }

    public String getCheckHint() {
        return getCheckInInfo() == null ? "" : getCheckInInfo().getTips();
    }

    public JsonElement getCheckInElement() {
        return checkInElement;
    }

    /**
     * Builds a new CheckInInfo on every call and caches nothing, so edits made to the returned
     * object are lost. It returns null unless the element is a JSON object.
     */
    public CheckInInfo getCheckInInfo() {
        if (checkInElement == null || checkInElement.isJsonNull() || !checkInElement.isJsonObject()) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(checkInElement, CheckInInfo.class);
    }

    public int getCheckTotalDays() {
        return getCheckInInfo() == null ? 0 : getCheckInInfo().getTotalCount();
    }

    /**
     * An empty or null string becomes "0", and a digits-only value above 999 becomes "999+". Any
     * other string, such as "-5" or "1.5", is returned unchanged. A digit string beyond int range
     * makes Integer.parseInt throw NumberFormatException.
     */
    public String getCollectCount() {
        if (!TextUtils.isEmpty(collectCount) && TextUtils.isDigitsOnly(collectCount)) {
            return Integer.parseInt(collectCount) > 999 ? "999+" : collectCount;
        } else if (TextUtils.isEmpty(collectCount)) {
            return "0";
        }
        return collectCount;
    }

    /**
     * Whole days elapsed since expiry, truncated toward zero. It is positive after expiry and
     * negative before it; for example, an expiry 3 × 86400 seconds ago gives 3. An empty expiry
     * counts as 0, so the result is the day count since the epoch.
     */
    public int getExpirationDays() {
        return (int) (((long) (System.currentTimeMillis() / 1000F) - getExpiredTimeMillisValue()) / 86400F);
    }

    /**
     * An empty or null string maps to 0, which isNeedRenewal and isOpenMembership read as "no
     * expiry"; a non-numeric string throws NumberFormatException.
     */
    public long getExpiredTimeMillisValue() {
        return TextUtils.isEmpty(expiredTimeMillis) ? 0 : Long.parseLong(expiredTimeMillis);
    }

    /**
     * Values above 10000 are shown in ten-thousands with one decimal and a "w" suffix: "12345"
     * gives 1.2345, which formats as "1.2w". Exactly "10000" is returned as is. Other cases follow
     * getCollectCount.
     */
    public String getFansCount() {
        if (!TextUtils.isEmpty(fansCount) && TextUtils.isDigitsOnly(fansCount)) {
            int value = Integer.parseInt(fansCount);
            // String.format uses the default locale here, so the decimal separator can differ by
            // device.
            return value > 10000 ? String.format("%.1f", value / 10000F) + "w" : fansCount;
        } else if (TextUtils.isEmpty(fansCount)) {
            return "0";
        }
        return fansCount;
    }

    public String getFollowCount() {
        if (!TextUtils.isEmpty(followCount) && TextUtils.isDigitsOnly(followCount)) {
            int value = Integer.parseInt(followCount);
            return value > 10000 ? String.format("%.1f", value / 10000F) + "w" : followCount;
        } else if (TextUtils.isEmpty(followCount)) {
            return "0";
        }
        return followCount;
    }

    public String getFootPrintCount() {
        if (!TextUtils.isEmpty(footPrintCount) && TextUtils.isDigitsOnly(footPrintCount)) {
            return Integer.parseInt(footPrintCount) > 999 ? "999+" : footPrintCount;
        } else if (TextUtils.isEmpty(footPrintCount)) {
            return "0";
        }
        return footPrintCount;
    }

    /**
     * Hands the raw expiry string, not the parsed value, to DateFormatter along with the display
     * pattern.
     */
    public String getFormatExpiredTimeMillis(Context context) {
        return DateFormatter.formatTimestamp(context, expiredTimeMillis, "yyyy/MM/dd");
    }

    public int getIsStaff() {
        return isStaff;
    }

    public String getLastExpiredTimeMillis() {
        return lastExpiredTimeMillis;
    }

    public long getLastExpiredTimeMillisValue() {
        return TextUtils.isEmpty(lastExpiredTimeMillis) ? 0 : Long.parseLong(lastExpiredTimeMillis);
    }

    public String getLastLevelName() {
        return lastLevelName;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    /**
     * An empty or missing level name falls back to a fixed default label.
     */
    public String getLevelName() {
        return TextUtils.isEmpty(levelName) ? "普通会员" : levelName;
    }

    public String getLevelValidity() {
        return levelValidity;
    }

    public String getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPoint() {
        return point;
    }

    public String getPublishCount() {
        return publishCount;
    }

    public String getQuanCount() {
        return quanCount;
    }

    public String getUpCount() {
        if (!TextUtils.isEmpty(upCount) && TextUtils.isDigitsOnly(upCount)) {
            return Integer.parseInt(upCount) > 999 ? "999+" : upCount;
        } else if (TextUtils.isEmpty(upCount)) {
            return "0";
        }
        return upCount;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Only userType 2 counts as a business account.
     */
    public boolean isBusiness() {
        return userType == 2;
    }

    public boolean isFollowPublicAccount() {
        return isFollowPublicAccount == 1;
    }

    /**
     * True when the expiry is at or before now, including when no expiry is set (value 0).
     */
    public boolean isNeedRenewal() {
        long currentTimeValue = (long) (System.currentTimeMillis() / 1000F);
        return getExpiredTimeMillisValue() <= currentTimeValue;
    }

    /**
     * Membership counts as opened if either the current or the previous expiry is a positive
     * timestamp.
     */
    public boolean isOpenMembership() {
        return getLastExpiredTimeMillisValue() > 0 || getExpiredTimeMillisValue() > 0;
    }

    public boolean isStaff() {
        return isStaff == 1;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setCheckInElement(JsonElement checkInElement) {
        this.checkInElement = checkInElement;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public void setExpiredTimeMillis(String expiredTimeMillis) {
        this.expiredTimeMillis = expiredTimeMillis;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public void setFootPrintCount(String footPrintCount) {
        this.footPrintCount = footPrintCount;
    }

    public void setIsStaff(int isStaff) {
        this.isStaff = isStaff;
    }

    public void setLastExpiredTimeMillis(String lastExpiredTimeMillis) {
        this.lastExpiredTimeMillis = lastExpiredTimeMillis;
    }

    public void setLastLevelName(String lastLevelName) {
        this.lastLevelName = lastLevelName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelValidity(String levelValidity) {
        this.levelValidity = levelValidity;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPublishCount(String publishCount) {
        this.publishCount = publishCount;
    }

    public void setQuanCount(String quanCount) {
        this.quanCount = quanCount;
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Target type for decoding the check-in element; its fields come from keys such as "state",
     * "lianqian" and "total", and missing ints stay 0.
     */
    class CheckInInfo {
        @SerializedName("state")
        private int openState;
        @SerializedName("lianqian")
        private int continuousCount;
        @SerializedName("total")
        private int totalCount;
        private String tips;
        private int todayState;

        public int getContinuousCount() {
            return continuousCount;
        }

        public int getOpenState() {
            return openState;
        }

        public String getTips() {
            return tips;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * Both flags are true only for the exact value 1.
         */
        public boolean isOpenCheckIn() {
            return openState == 1;
        }

        public boolean isTodayCheckIn() {
            return todayState == 1;
        }
    }
}
