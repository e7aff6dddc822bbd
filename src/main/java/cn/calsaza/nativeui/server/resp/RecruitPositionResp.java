/*
 * Maps one job posting from Gson and turns its raw fields into display values. Flags arrive as 0/1
 * ints, or as a "1" string for the top flag, and are exposed as booleans; the setters write them
 * back as 1 or 0. Tags, work address and company stay as raw JsonElement trees and are converted
 * on each getter call, so every call builds a fresh JobAddressInfo or RecruitCompany, and changes
 * to a returned object are not kept here. The static getSalaryRange turns a pair of salary strings
 * into a styled range in 千/万 units, and the instance overload feeds it this posting's own values.
 */
package cn.calsaza.nativeui.server.resp;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import cn.calsaza.nativeui.helper.RecruitSalaryTypefaceSpan;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util.DateFormatter;

/**
 * 职位信息
 */
public class RecruitPositionResp {

    /**
     * 初始化赋值
     */
    private boolean hasCannotSelectLayer = false;

    // 职位名称。
    @SerializedName("title")
    private String positionName;

    // 最低薪资。
    @SerializedName("min_salary")
    private String minSalary;

    // 最高薪资。
    @SerializedName("max_salary")
    private String maxSalary;

    // 是否置顶，1=置顶职位
    @SerializedName("is_topping")
    private String isTop;

    // 谈薪 0=否，1=是。
    @SerializedName("mianyi")
    private int isNegotiateSalary;

    // 双薪 0否1是
    @SerializedName("dy_salary")
    private int isDoubleSalary;

    // 学历要求。
    @SerializedName("educational")
    private String education;

    // 工作年限要求。
    @SerializedName("experience")
    private String workingYears;

    // 职位类型。
    @SerializedName("type")
    private String positionType;

    // 职位性质
    @SerializedName("nature")
    private String positionNature;

    // 职位性质 ID
    @SerializedName("natureid")
    private String positionNatureId;

    // 职位标签。
    @SerializedName("tag")
    private JsonElement tagElement;

    // 工作地详细信息。
    @SerializedName("job_addr_detail")
    private JsonElement jobAddressInfo;

    // 企业信息。
    @SerializedName("companyDetail")
    private JsonElement recruitCompany;

    // 职位更新时间（格式：时间戳）。
    @SerializedName("update_time")
    private String updateTime;

    // 是否已投递（0=否，1=是）
    @SerializedName("has_delivery")
    private int hasDelivered;

    // 1: 投递意向和职位不太匹配
    @SerializedName("delivery_tip_noMatch")
    private int isDeliveryIntentionNotMatch;

    // 1: 投递第一份简历或超过7天没有投递简历投递提示
    @SerializedName("delivery_tip_f7")
    private int isDeliveryFirstOrOver7Days;

    // 是否投递企业（1=是）
    @SerializedName("has_delivery_company")
    private int isDeliveryCompany;

    // 1: 当前投递企业受限
    @SerializedName("current_delivery_company_limit")
    private int isLimitCurrentDeliveryCompany;

    /**
     * 是否查看职位详情。
     */
    private boolean isClickViewDetail;

    /**
     * 初始化赋值
     * 投递已成功。
     */
    private boolean isDeliveredSuccess = false;

    // 职位 id。
    private String id;

    /**
     * Has no SerializedName, so Gson maps it by the field name "url"; the same holds for id above.
     */
    private String url;

    /**
     * 是否选中。
     */
    private boolean isSelected;

    /**
     * 是否已屏蔽。
     */
    private boolean isHide = false;


    public String getPositionName() {
        return positionName;
    }

    public String getMinSalary() {
        // An empty or null value reads as "0", which getSalaryRange treats as no salary; when both
        // bounds are "0" it returns null.
        return TextUtils.isEmpty(minSalary) ? "0" : minSalary;
    }

    public String getMaxSalary() {
        return TextUtils.isEmpty(maxSalary) ? "0" : maxSalary;
    }

    public String getEducation() {
        return education;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public String getPositionType() {
        return positionType;
    }

    public String getPositionNature() {
        return positionNature;
    }

    public String getPositionNatureId() {
        return positionNatureId;
    }

    public boolean isNegotiateSalary() {
        // Only the value 1 counts as true, so 2 also reads as false; every int flag in this class
        // follows the same == 1 rule.
        return isNegotiateSalary == 1;
    }

    public boolean isDoubleSalary() {
        return isDoubleSalary == 1;
    }

    public List<String> getWelfareTagList() {
        List<String> welfareTagLst = new ArrayList<>();
        // Returns a new list on each call, empty when the tag field is absent, JSON null or not an
        // array; JSON null elements are skipped, and primitive elements such as numbers come back
        // as their text.
        if (tagElement == null || tagElement.isJsonNull() || !tagElement.isJsonArray()) {
            return welfareTagLst;
        }
        JsonArray array = tagElement.getAsJsonArray();
        for (JsonElement element : array) {
            if (element != null && !element.isJsonNull()) {
                String tag = element.getAsString();
                welfareTagLst.add(tag);
            }
        }
        return welfareTagLst;
    }

    public List<String> getAllTagList() {
        List<String> welfareTagLst = new ArrayList<>();
        // Working years go first, then education, then every non-null tag, in that order; empty
        // text fields are left out, duplicates are kept, and the tag part follows the same rules
        // as getWelfareTagList.
        if (!TextUtils.isEmpty(workingYears)) {
            welfareTagLst.add(workingYears);
        }
        if (!TextUtils.isEmpty(education)) {
            welfareTagLst.add(education);
        }
        if (tagElement == null || tagElement.isJsonNull() || !tagElement.isJsonArray()) {
            return welfareTagLst;
        }
        JsonArray array = tagElement.getAsJsonArray();
        for (JsonElement element : array) {
            if (element != null && !element.isJsonNull()) {
                String tag = element.getAsString();
                welfareTagLst.add(tag);
            }
        }
        return welfareTagLst;
    }

    public JobAddressInfo getJobAddress() {
        // Returns null unless the field is a JSON object; otherwise a new Gson deserializes the
        // tree on every call, so each call yields a separate object.
        if (jobAddressInfo == null || jobAddressInfo.isJsonNull() || !jobAddressInfo.isJsonObject()) {
            return null;
        } else {
            return new Gson().fromJson(jobAddressInfo, JobAddressInfo.class);
        }
    }

    public String getJobAddressName() {
        // Returns "" when there is no address object, while getPositionCity returns null in that
        // case; both read the last entry of the address array, and getJobAddress runs twice here,
        // parsing the tree each time.
        return getJobAddress() == null ? "" : getJobAddress().getAddress();
    }

    public RecruitCompany getRecruitCompany() {
        if (recruitCompany == null || recruitCompany.isJsonNull() || !recruitCompany.isJsonObject()) {
            return null;
        } else {
            return new Gson().fromJson(recruitCompany, RecruitCompany.class);
        }
    }

    public String getCompanyName() {
        // Company getters share one pattern: null when there is no company object, otherwise the
        // field of a freshly parsed RecruitCompany; getCompanyUserId and getCompanyId return ""
        // instead of null when the company is missing.
        return getRecruitCompany() == null ? null : getRecruitCompany().getName();
    }

    public String getCompanyUserId() {
        return getRecruitCompany() == null ? "" : getRecruitCompany().getUserId();
    }

    public String getCompanyId() {
        return getRecruitCompany() == null ? "" : getRecruitCompany().getId();
    }

    public String getCompanyIndustry() {
        return getRecruitCompany() == null ? null : getRecruitCompany().getIndustryName();
    }

    public String getCompanyLogo() {
        return getRecruitCompany() == null ? null : getRecruitCompany().getLogo();
    }

    public List<String> getEnterpriseWelfareList() {
        // Null both when the company is missing and when its welfare field is not an array; an
        // empty array gives an empty list.
        return getRecruitCompany() == null ? null : getRecruitCompany().getWelfareList();
    }

    public String getCompanyScale() {
        return getRecruitCompany() == null ? null : getRecruitCompany().getScaleName();
    }

    public String getPositionCity() {
        return getJobAddress() == null ? null : getJobAddress().getAddress();
    }

    public String getCompanyNature() {
        return getRecruitCompany() == null ? null : getRecruitCompany().getNatureName();
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean hasDelivered() {
        return hasDelivered == 1;
    }

    public boolean isDeliveryIntentionNotMatch() {
        return isDeliveryIntentionNotMatch == 1;
    }

    public boolean isDeliveryFirstOrOver7Days() {
        return isDeliveryFirstOrOver7Days == 1;
    }

    public boolean isDeliveryCompany() {
        return isDeliveryCompany == 1;
    }

    public boolean isLimitCurrentDeliveryCompany() {
        return isLimitCurrentDeliveryCompany == 1;
    }

    public String getCompanyUrl() {
        return getRecruitCompany() == null ? null : getRecruitCompany().getUrl();
    }

    public boolean isClickViewDetail() {
        return isClickViewDetail;
    }

    public boolean isCompanyFamous() {
        // False when the company object is missing.
        return getRecruitCompany() != null && getRecruitCompany().isFamous();
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * hasCannotSelectLayer 的get方法
     */
    public boolean hasCannotSelectLayer() {
        return hasCannotSelectLayer;
    }

    public boolean isDeliveredSuccess() {
        return isDeliveredSuccess;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isTop() {
        // Only the exact string "1" counts as topped; null, empty or "0" give false.
        return !TextUtils.isEmpty(isTop) && "1".equals(isTop);
    }

    public JsonElement getTagElement() {
        return tagElement;
    }

    /**** 以下为内部映射类 *****/
    class JobAddressInfo {
        /**
         * Address parts as a JSON array; getAddress uses only its last entry.
         */
        @SerializedName("addrName")
        private JsonElement addressElement;

        public JsonElement getAddressElement() {
            return addressElement;
        }

        public void setAddressElement(final JsonElement addressElement) {
            this.addressElement = addressElement;
        }

        public String getAddress() {
            if(addressElement == null || addressElement.isJsonNull() || !addressElement.isJsonArray()){
                return "";
            }
            JsonArray addressArray = addressElement.getAsJsonArray();

            // An empty array also gives "", since it has no last element to use.
            if (addressArray.size() == 0) {
                return "";
            }
            // Takes the last element, so ["A","B"] gives "B"; a JSON null in that slot gives null
            // rather than "".
            JsonElement jElemAddress = addressArray.get(addressArray.size()-1);
            return jElemAddress == null || jElemAddress.isJsonNull() ? null : jElemAddress.getAsString();
        }
    }

    class RecruitCompany {
        // 公司 id。
        private String id;

        // 用户id
        @SerializedName("userid")
        private String userId;

        // 公司名称。
        @SerializedName("title")
        private String name;

        // 公司性质
        @SerializedName("nature_name")
        private String natureName;

        // 公司所属行业
        @SerializedName("industry_name")
        private String industryName;

        // 公司规模
        @SerializedName("scale_name")
        private String scaleName;

        // 公司 logo。
        private String logo;

        /**
         * Welfare names as a raw JSON tree, read through getWelfareList.
         */
        @SerializedName("welfareNames")
        private JsonElement welfareElement;

        private String url;

        // 是否是名企（0=否，1=是）
        @SerializedName("famous")
        private int isFamous;

        public String getUserId() {
            // A missing user id reads as "", not null.
            return userId == null ? "" : userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNatureName() {
            return natureName;
        }

        public void setNatureName(String natureName) {
            this.natureName = natureName;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getScaleName() {
            return scaleName;
        }

        public void setScaleName(String scaleName) {
            this.scaleName = scaleName;
        }

        public List<String> getWelfareList() {
            List<String> welfareLst = new ArrayList<>();
            // Returns null, not an empty list, when the field is absent, JSON null or not an
            // array; JSON null entries inside the array are skipped.
            if (welfareElement == null || welfareElement.isJsonNull() || !welfareElement.isJsonArray()) {
                return null;
            }
            JsonArray welfareArray = welfareElement.getAsJsonArray();
            for (JsonElement jelem : welfareArray) {
                if (jelem != null && !jelem.isJsonNull()) {
                    String welfare = jelem.getAsString();
                    welfareLst.add(welfare);
                }
            }
            return welfareLst;
        }

        public JsonElement getWelfareElement() {
            return welfareElement;
        }

        public void setWelfareElement(final JsonElement welfareElement) {
            this.welfareElement = welfareElement;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        public boolean isFamous() {
            return isFamous == 1;
        }

        public void setIsFamous(boolean famous) {
            isFamous = famous ? 1 : 0;
        }
    }

    /**
     * 是否查看职位详情。
     */
    public void setClickViewDetail(boolean clickViewDetail) {
        this.isClickViewDetail = clickViewDetail;
    }

    public void setTagElement(JsonElement tagElement) {
        this.tagElement = tagElement;
    }

    public void setHasDelivered(boolean hasDelivered) {
        // Stored as 1 or 0 so hasDelivered reads it back with the same == 1 rule.
        this.hasDelivered = hasDelivered ? 1 : 0;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setIsNegotiateSalary(boolean negotiateSalary) {
        isNegotiateSalary = negotiateSalary ? 1 : 0;
    }

    public void setIsDoubleSalary(boolean doubleSalary) {
        isDoubleSalary = doubleSalary ? 1 : 0;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public void setJobAddressInfo(JsonElement jobAddressInfo) {
        this.jobAddressInfo = jobAddressInfo;
    }

    public void setRecruitCompany(JsonElement recruitCompany) {
        this.recruitCompany = recruitCompany;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsDeliveryIntentionNotMatch(boolean intentionNotMatch) {
        isDeliveryIntentionNotMatch = intentionNotMatch ? 1 : 0;
    }

    public void setIsDeliveryFirstOrOver7Days(boolean firstOrOver7Days) {
        isDeliveryFirstOrOver7Days = firstOrOver7Days ? 1 : 0;
    }

    public void setIsDeliveryCompany(boolean deliveryCompany) {
        isDeliveryCompany = deliveryCompany ? 1 : 0;
    }

    public void setIsLimitCurrentDeliveryCompany(boolean limitCurrentDeliveryCompany) {
        isLimitCurrentDeliveryCompany = limitCurrentDeliveryCompany ? 1 : 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPositionNature(String positionNature) {
        this.positionNature = positionNature;
    }

    public void setPositionNatureId(String positionNatureId) {
        this.positionNatureId = positionNatureId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * hasCannotSelectLayer 的set方法
     */
    public void setHasCannotSelectLayer(boolean hasCannotSelectLayer) {
        this.hasCannotSelectLayer = hasCannotSelectLayer;
    }

    public void setIsTop(boolean isTop) {
        // Stored as "1" or "0" because the field is a string; isTop checks for "1".
        this.isTop = isTop ? "1" : "0";
    }

    public void setDeliveredSuccess(boolean isDeliveredSuccess) {
        this.isDeliveredSuccess = isDeliveredSuccess;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    public String getFormatUpdateDate(String timeZone) {
        // Passes the raw update_time string unchanged with the pattern yyyy.MM.dd and the given
        // zone; parsing is left to DateFormatter.
        return DateFormatter.formatTimestampWithZone(updateTime, "yyyy.MM.dd", timeZone);
    }

    public String getFormatUpdateTime() {
        // update_time holds seconds, so it is scaled to milliseconds; an empty value becomes 0,
        // the epoch, which lands in the last branch. A non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        long timestamp = TextUtils.isEmpty(updateTime) ? 0 : Long.parseLong(updateTime) * 1000;

        long now = System.currentTimeMillis();

        // Both calendars use the default zone, so "today" means the same year and day-of-year in
        // the device's zone.
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTimeInMillis(timestamp);
        int year = dateCal.get(Calendar.YEAR);
        int day = dateCal.get(Calendar.DAY_OF_YEAR);

        Calendar nowCal = Calendar.getInstance();
        int currYear = nowCal.get(Calendar.YEAR);
        int currDay = nowCal.get(Calendar.DAY_OF_YEAR);

        // The calendar day is checked first, so a post from earlier today gives 今天. Otherwise the
        // 7-day window (604,800,000 ms) is elapsed time: a post from yesterday evening gives 最近
        // and one 8 days old gives 招聘中; a timestamp later than now on another day also gives 最近.
        if (currYear == year && currDay == day) {
            return "今天";
        } else if (now - timestamp < 7 * 24 * 60 * 60 * 1000L) {
            return "最近";
        } else {
            return "招聘中";
        }
    }

    /**
     * Builds text such as "3-8千" or "0.5千-1.5万", optionally followed by " · 13薪", and returns null
     * when both bounds parse to 0. Non-numeric input makes Float.parseFloat throw. Digits get the
     * given typeface and unit characters the fallback font, but only when both typeface and
     * fontFallbackSpan are non-null.
     */
    public static SpannableString getSalaryRange(String minSalary, String maxSalary, boolean isSurpportedThirteenSalary,
                                                 Typeface typeface, FontFallbackSpan fontFallbackSpan) {
        String minUnit = "";
        String maxUnit = "";
        float minSalaryValue = TextUtils.isEmpty(minSalary) ? 0 : Float.parseFloat(minSalary);
        float maxSalaryValue = TextUtils.isEmpty(maxSalary) ? 0 : Float.parseFloat(maxSalary);
        if (minSalaryValue == 0 && maxSalaryValue == 0) {
            return null;
        }

        // Only the low bound decides whether both values are rewritten in 千/万. When it is 1000 or
        // more and not a whole thousand (e.g. 1500), both stay raw numbers, minUnit and maxUnit stay
        // empty, and the text becomes "1500-8000".
        if (minSalaryValue < 1000 || minSalaryValue % 1000 == 0) {
            // 换算为千/万
            if (!TextUtils.isEmpty(minSalary) && minSalaryValue != 0) {
                if (minSalaryValue < 10000) {
                    // Under 10000 the value goes to 千: 3000 gives "3千", while 500 gives
                    // String.format("%.1f", 0.5) plus 千, i.e. "0.5千", with the default locale's
                    // decimal mark.
                    minSalary = minSalaryValue % 1000 == 0 ? (int) minSalaryValue / 1000 + "千" : String.format("%.1f",
                            minSalaryValue / 1000.0f) + "千";
                } else {
                    // From 10000 up the value goes to 万: 20000 gives "2万", 15000 gives "1.5万".
                    minSalary = minSalaryValue % 10000 == 0 ? (int) minSalaryValue / 10000 + "万" : String.format("%.1f",
                            minSalaryValue / 10000.0f) + "万";
                }
            } else {
                // A 0 or empty bound stays "0" with no unit, so min 0 and max 5000 give "0-5千".
                minSalary = "0";
            }
            // The unit is the last character, 千 or 万; for "0" it is empty.
            minUnit = "0".equals(minSalary) ? "" : minSalary.substring(minSalary.length() - 1);//用来判断单位

            // 换算为千/万
            if (!TextUtils.isEmpty(maxSalary) && maxSalaryValue != 0) {
                if (maxSalaryValue < 10000) {
                    maxSalary = maxSalaryValue % 1000 == 0 ? (int) maxSalaryValue / 1000 + "千" : String.format("%.1f",
                            maxSalaryValue / 1000.0f) + "千";
                } else {
                    maxSalary = maxSalaryValue % 10000 == 0 ? (int) maxSalaryValue / 10000 + "万" : String.format("%.1f",
                            maxSalaryValue / 10000.0f) + "万";
                }
            } else {
                maxSalary = "0";
            }
            maxUnit = "0".equals(maxSalary) ? "" : maxSalary.substring(maxSalary.length() - 1);//用来判断单位
        }

        String numText;
        // 两个薪资的单位一样
        if (minUnit.equals(maxUnit) && !TextUtils.isEmpty(minUnit)) {
            // Equal units are shown once at the end, so "3千" and "8千" become "3-8千". minSalary is
            // shortened here, and the span offsets below depend on that shorter length.
            minSalary = minSalary.substring(0, minSalary.length() - 1);
            numText = minSalary + "-" + maxSalary + (isSurpportedThirteenSalary ? " · 13薪" : "");
            // 最低薪资已去掉单位
            minUnit = "";
        } else {
            numText = minSalary + "-" + maxSalary + (isSurpportedThirteenSalary ? " · 13薪" : "");
        }

        // Span offsets below assume numText is minSalary, one "-" character, maxSalary, then optionally
        // " · 13薪". minSalary here is the possibly shortened text, so its length is the true start
        // offset of the dash.
        SpannableString salarySpanStr = new SpannableString(numText);
        // Without both fonts the text is returned with no spans.
        if (typeface != null && fontFallbackSpan != null) {
            // 最低薪资的数字
            if (TextUtils.isEmpty(minUnit)) {
                // When minUnit is empty, either because there was no unit or because it was
                // removed as shared, the whole low bound gets the typeface, e.g. [0,1) for "3" in
                // "3-8千".
                salarySpanStr.setSpan(new RecruitSalaryTypefaceSpan("sans", typeface), 0, minSalary.length(),
                        Spanned
                                .SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // Otherwise the last character is the unit: in "0.5千-1.5万" the digits [0,3) get
                // the typeface and 千 at [3,4) the fallback font.
                salarySpanStr.setSpan(new RecruitSalaryTypefaceSpan("sans", typeface), 0, minSalary.length() - 1,
                        Spanned
                                .SPAN_INCLUSIVE_EXCLUSIVE);
                // Each range gets its own FontFallbackSpan copied from the one passed in, because
                // setting the same span object again on one text moves it instead of adding a
                // second range.
                salarySpanStr.setSpan(new FontFallbackSpan(fontFallbackSpan), minSalary.length() - 1, minSalary.length(),
                        Spanned
                                .SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // 最高薪资的数字
            if (TextUtils.isEmpty(maxUnit)) {
                // maxSalary starts right after the dash, at minSalary.length() + 1.
                salarySpanStr.setSpan(new RecruitSalaryTypefaceSpan("sans", typeface), minSalary.length() + 1,
                        minSalary.length() + 1 + maxSalary.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // For "3-8千" the digit 8 covers [2,3) and 千 at [3,4) gets the fallback font; in
                // "0.5千-1.5万" the ranges are [5,8) and [8,9).
                salarySpanStr.setSpan(new RecruitSalaryTypefaceSpan("sans", typeface), minSalary.length() + 1,
                        minSalary.length() + 1 + maxSalary.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                salarySpanStr.setSpan(new FontFallbackSpan(fontFallbackSpan),
                        minSalary.length() + 1 + maxSalary.length() - 1, minSalary.length() + 1 + maxSalary.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // 13薪
            if (isSurpportedThirteenSalary) {
                // Inside " · 13薪" the offsets 3..5 cover "13" and 5..6 cover "薪", counted from the
                // end of maxSalary. Changing that suffix text requires changing these offsets.
                salarySpanStr.setSpan(new RecruitSalaryTypefaceSpan("sans", typeface), minSalary.length() + 1 +
                        maxSalary.length() + 3, minSalary.length() + 1 + maxSalary.length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // For "3-8千 · 13薪" the suffix starts at 4, so "13" covers [7,9) and 薪 covers
                // [9,10).
                salarySpanStr.setSpan(new FontFallbackSpan(fontFallbackSpan), minSalary.length() + 1 + maxSalary.length() +
                        5, minSalary.length() + 1 + maxSalary.length() + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return salarySpanStr;
    }

    public SpannableString getSalaryRange(Typeface typeface, FontFallbackSpan fontFallbackSpan) {
        // Feeds the "0"-defaulted salary getters, and uses the double-salary flag (dy_salary) as
        // the 13薪 switch, so a posting with no salary gives null.
        return getSalaryRange(getMinSalary(), getMaxSalary(), isDoubleSalary(), typeface, fontFallbackSpan);
    }
}
