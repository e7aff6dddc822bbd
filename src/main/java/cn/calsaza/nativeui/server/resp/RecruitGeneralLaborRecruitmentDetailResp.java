/*
 * Holds one recruitment post detail as Gson maps it from JSON, keeping most values as raw strings
 * and the job, area, welfare and company parts as JsonArray or JsonElement fields. Derived getters
 * turn these into display forms: listed or joined job and welfare names, a space-separated area
 * string, numeric coordinates, formatted publish and deadline dates, and a SpannableString salary
 * range whose numbers and unit carry separate spans. Company data stays a JsonElement and is
 * decoded into the inner CompanyInfo on every getCompanyInfo call, which getCompanyId,
 * getCompanyName and getCompanyUrl each repeat. Boolean and List setters write back in the same
 * stored forms the getters read.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import cn.calsaza.nativeui.helper.RecruitSalaryTypefaceSpan;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateFormatter;

public class RecruitGeneralLaborRecruitmentDetailResp {

    /**
     * 岗位
     */
    @SerializedName("job_name")
    private JsonArray positionTypeElement;

    /**
     * id
     */
    private String id;

    /**
     * 职位描述
     */
    private String description;

    /**
     * username
     */
    @SerializedName("nickname")
    private String username;

    /**
     * 性质
     */
    @SerializedName("nature_name")
    private String positionNature;

    /**
     * 最大薪资
     */
    @SerializedName("max_salary")
    private String maxSalary;

    /**
     * 最小薪资
     */
    @SerializedName("min_salary")
    private String minSalary;

    /**
     * 薪资类型
     * 1:月薪
     */
    @SerializedName("salary_type")
    private String salaryType;

    /**
     * 电话
     */
    private String phone;

    /**
     * 详细地址名称
     */
    @SerializedName("address")
    private String addressName;

    /**
     * 经验
     */
    @SerializedName("experience")
    private String experienceValue;
    @SerializedName("experience_name")
    private String experienceName;

    /**
     * 学历
     */
    @SerializedName("education")
    private String educationValue;
    @SerializedName("education_name")
    private String education;

    /**
     * 年龄
     */
    @SerializedName("age_name")
    private String age;

    /**
     * 发布时间
     */
    @SerializedName("pubdate")
    private String publishDate;

    /**
     * lng
     */
    @SerializedName("lng")
    private String longitude;

    /**
     * lat
     */
    @SerializedName("lat")
    private String latitude;

    /**
     * url
     */
    private String url;

    /**
     * 有效天数
     */
    @SerializedName("valid")
    private String validDays;

    /**
     * minAge and maxAge come from separate min_age and max_age keys beside the age_name text held
     * in age; their getters return "" for null.
     */
    @SerializedName("min_age")
    private String minAge;

    @SerializedName("max_age")
    private String maxAge;

    /**
     * 招聘人数
     */
    @SerializedName("number")
    private String recruitCount;


    /**
     * Raw phone_login text; isPhoneNeedLogin reads only "1" as true.
     */
    @SerializedName("phone_login")
    private String isPhoneNeedLogin;


    /**
     * 是否认证手机号
     */
    @SerializedName("userPhoneCheck")
    private String isCheckPhone;


    /**
     * 是否付费查看电话
     * 0：正常
     * 1：付费访问
     *
     */
    @SerializedName("payPhoneState")
    private String isPayPhone;


    /**
     * areaName
     */
    @SerializedName("addrName")
    private JsonArray areaElement;

    /**
     * 公司详情element
     */
    @SerializedName("companyDetail")
    private JsonElement companyElement;

    /**
     * 职位福利element
     */
    @SerializedName("welfare_name")
    private JsonArray welfareNameElement;

    /**
     * 标题
     */
    private String title;

    public String getAddressName() {
        return addressName;
    }

    public String getAge() {
        return age;
    }

    public String getArea() {
        // Null when addrName is absent or not an array; otherwise each non-empty entry is followed
        // by a space, so ["A", "B"] gives "A B ".
        if (areaElement == null || areaElement.isJsonNull() || !areaElement.isJsonArray()) {
            return null;
        }
        JsonArray asJsonArray = areaElement.getAsJsonArray();
        StringBuilder builder = new StringBuilder();
        for (JsonElement jsonElement : asJsonArray) {
            if (jsonElement == null || jsonElement.isJsonNull()) {
                continue;
            }
            String area = jsonElement.getAsString();
            if (TextUtils.isEmpty(area)) {
                continue;
            }
            builder.append(area).append(" ");
        }
        return builder.toString();
    }

    public JsonArray getAreaElement() {
        return areaElement;
    }

    public String getCompanyId() {
        // Each company getter decodes companyElement again through getCompanyInfo and returns null
        // when no company object is present.
        CompanyInfo companyInfo = getCompanyInfo();
        return companyInfo == null ? null : companyInfo.getId();
    }

    public CompanyInfo getCompanyInfo() {
        // Only a JSON object is decoded; a missing value, JSON null, array or primitive gives null
        // instead of a CompanyInfo.
        if (companyElement == null || companyElement.isJsonNull() || !companyElement.isJsonObject()) {
            return null;
        }
        // A new Gson and a new CompanyInfo are made on each call, so changes to a returned
        // CompanyInfo are not written back into companyElement; setCompanyElement does that.
        return new Gson().fromJson(companyElement, CompanyInfo.class);
    }

    public String getCompanyName() {
        CompanyInfo companyInfo = getCompanyInfo();
        return companyInfo == null ? null : companyInfo.getName();
    }

    public String getCompanyUrl() {
        CompanyInfo companyInfo = getCompanyInfo();
        return companyInfo == null ? null : companyInfo.getUrl();
    }

    public String getDeadlineDate(Context context) {
        // validDays counts only when it is a non-empty string of digits; null, "", "-3" or "7d"
        // all become 0 days.
        long validDays = !TextUtils.isEmpty(this.validDays) && TextUtils.isDigitsOnly(this.validDays) ? Long.parseLong(this.validDays) : 0;
        long deadline;
        // publishDate is read as whole seconds since the epoch and must be a decimal integer
        // string; a null or empty value makes the deadline 0, so Date(0) is passed to the
        // formatter.
        if (!TextUtils.isEmpty(publishDate)) {
            // Each valid day adds 86,400 seconds: publishDate "1000000" with validDays "3" gives
            // 1,000,000 + 259,200 = 1,259,200 seconds.
            deadline = Long.parseLong(publishDate) + (validDays * 24 * 60 * 60);
        }
        else {
            deadline = 0;
        }
        // Seconds are turned into milliseconds for Date, so the example becomes new
        // Date(1259200000L), formatted as yyyy-MM-dd.
        return DateFormatter.formatDate(context, new Date(deadline * 1000), "yyyy-MM-dd");
    }

    public String getDescription() {
        return description;
    }

    public String getEducation() {
        return education;
    }

    public String getEducationValue() {
        return educationValue;
    }

    public String getExperienceName() {
        return experienceName;
    }


    public String getExperienceValue() {
        return experienceValue;
    }

    /**
     * Formats the raw pubdate with yyyy.MM.dd; getPublishDate returns the unformatted text, and
     * getDeadlineDate uses yyyy-MM-dd instead.
     */
    public String getFormatPublishDate(Context context) {
        return DateFormatter.formatTimestamp(context, publishDate, "yyyy.MM.dd");
    }

    public String getId() {
        return id;
    }

    public String getIsPayPhone() {
        return isPayPhone;
    }

    public String getLatitude() {
        return latitude;
    }

    public double getLatitudeValue() {
        // Null or empty latitude gives 0; any other text goes straight to Double.parseDouble,
        // which throws NumberFormatException if it is not a number.
        double latitude = 0;
        if (!TextUtils.isEmpty(this.latitude)) {
            latitude = Double.parseDouble(this.latitude);
        }
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public double getLongitudeValue() {
        // Same rule as getLatitudeValue: null or empty gives 0, otherwise the text is parsed
        // directly.
        double longitude = 0;
        if (!TextUtils.isEmpty(this.longitude)) {
            longitude = Double.parseDouble(this.longitude);
        }
        return longitude;
    }

    public String getMaxAge() {
        // Null becomes "" so the result can be shown or concatenated directly; an empty string
        // passes through unchanged.
        return maxAge == null ? "" : maxAge;
    }

    public String getMaxSalary() {
        // Null or empty salary becomes "0", which getSalaryRange treats as a missing bound.
        if (TextUtils.isEmpty(maxSalary)) {
            return "0";
        }
        return maxSalary;
    }


    public String getMinAge() {
        return minAge == null ? "" : minAge;
    }

    public String getMinSalary() {
        if (TextUtils.isEmpty(minSalary)) {
            return "0";
        }
        return minSalary;
    }

    /**
     * 获取电话
     *
     * @return 电话号码
     */
    public String getPhone() {
        return phone;
    }

    public String getPositionNature() {
        return positionNature;
    }

    public JsonArray getPositionTypeElement() {
        return positionTypeElement;
    }

    public List<String> getPositionTypeList() {
        List<String> source = new ArrayList<>();
        // An absent job_name gives an empty list; JSON nulls are skipped but empty strings are
        // kept.
        if (positionTypeElement == null || positionTypeElement.isJsonNull() || !positionTypeElement.isJsonArray()) {
            return source;
        }
        JsonArray asJsonArray = positionTypeElement.getAsJsonArray();
        for (JsonElement jsonElement : asJsonArray) {
            if (jsonElement == null || jsonElement.isJsonNull()) {
                continue;
            }
            String positionType = jsonElement.getAsString();
            source.add(positionType);
        }
        return source;
    }

    public String getPositionTypeName() {
        // Returns null when job_name is absent or not an array, unlike getPositionTypeList, which
        // returns an empty list.
        if (positionTypeElement == null || positionTypeElement.isJsonNull() || !positionTypeElement.isJsonArray()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Names are joined with no separator, so ["a", "b"] gives "ab".
        for (JsonElement jsonElement : positionTypeElement.getAsJsonArray()) {
            if (jsonElement == null || jsonElement.isJsonNull()) {
                continue;
            }
            String positionType = jsonElement.getAsString();
            builder.append(positionType);
        }
        return builder.toString();
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getRecruitCount() {
        return recruitCount;
    }

    public SpannableString getSalaryRange(String salaryUnit, Typeface numberTypeface, FontFallbackSpan nonNumericSpan) {
        // These getters never return an empty string, since a missing salary comes back as "0";
        // any other text must parse with Float.parseFloat.
        String minSalary = getMinSalary();
        String maxSalary = getMaxSalary();
        float min = TextUtils.isEmpty(minSalary) ? 0 : Float.parseFloat(minSalary);
        float max = TextUtils.isEmpty(maxSalary) ? 0 : Float.parseFloat(maxSalary);
        // A zero on either side, including a missing salary, means no range and a null result,
        // which callers must handle.
        if (min == 0 || max == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // The salary strings are used exactly as received: min "3000", max "5000", salaryUnit "U"
        // and salaryType "1" give "3000-5000U/月".
        builder.append(minSalary).append("-").append(maxSalary);
        String unit;
        // Only "1" selects the /月 suffix; every other value, null included, selects /小时.
        if ("1".equals(salaryType)) {
            unit = salaryUnit + "/月";
        }
        else {
            unit = salaryUnit + "/小时";
        }
        builder.append(unit);

        String text = builder.toString();
        SpannableString spannableString = new SpannableString(text);
        // Span offsets follow the text layout: in the example the first number covers [0, 4), the
        // dash at index 4 gets no span, the second number covers [5, 9) and nonNumericSpan covers
        // the unit from 9 to the end at 12.
        int firstNumberEnd = minSalary.length();
        spannableString.setSpan(new RecruitSalaryTypefaceSpan("sans", numberTypeface), 0, firstNumberEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int secondNumberEnd = firstNumberEnd + 1 + maxSalary.length();
        spannableString.setSpan(new RecruitSalaryTypefaceSpan("sans", numberTypeface), firstNumberEnd + 1, secondNumberEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each number gets its own new RecruitSalaryTypefaceSpan built from numberTypeface, while
        // the caller's nonNumericSpan object is attached as passed.
        spannableString.setSpan(nonNumericSpan, secondNumberEnd , text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getValidDays() {
        return validDays;
    }

    public List<String> getWelfareList() {
        List<String> source = new ArrayList<>();
        // Absent welfare_name gives an empty list; JSON nulls are skipped but empty strings are
        // kept, whereas setWelfareNameElement(List) drops them.
        if (welfareNameElement == null || welfareNameElement.isJsonNull() || !welfareNameElement.isJsonArray()) {
            return source;
        }
        JsonArray asJsonArray = welfareNameElement.getAsJsonArray();
        for (JsonElement jsonElement : asJsonArray) {
            if (jsonElement == null || jsonElement.isJsonNull()) {
                continue;
            }
            String welfare = jsonElement.getAsString();
            source.add(welfare);
        }
        return source;
    }

    public JsonArray getWelfareNameElement() {
        return welfareNameElement;
    }

    public boolean isCheckPhone() {
        // Each flag reads true only for the exact text "1"; the boolean setters store "1" or "0".
        return !TextUtils.isEmpty(isCheckPhone) && "1".equals(isCheckPhone);
    }

    public boolean isPayPhone() {
        return !TextUtils.isEmpty(isPayPhone) && "1".equals(isPayPhone);
    }

    public boolean isPhoneNeedLogin() {
        return !TextUtils.isEmpty(isPhoneNeedLogin) && "1".equals(isPhoneNeedLogin);
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAreaElement(JsonArray areaElement) {
        this.areaElement = areaElement;
    }

    public void setCompanyElement(CompanyInfo companyInfo) {
        // A null company keeps the current companyElement.
        if (companyInfo == null) {
            return;
        }
        // The CompanyInfo is serialized with Gson and parsed back into a JsonElement, so its name
        // is stored under the "title" key that getCompanyInfo reads it from.
        this.companyElement = JsonParser.parseString(new Gson().toJson(companyInfo));
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEducationValue(String educationValue) {
        this.educationValue = educationValue;
    }

    public void setExperienceName(String experienceName) {
        this.experienceName = experienceName;
    }

    public void setExperienceValue(String experienceValue) {
        this.experienceValue = experienceValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCheckPhone(boolean checkPhone) {
        isCheckPhone = checkPhone ? "1" : "0";
    }

    /**
     * Unlike the other flag setters this one takes raw text; only "1" reads true in isPayPhone.
     */
    public void setIsPayPhone(String isPayPhone) {
        this.isPayPhone = isPayPhone;
    }

    public void setIsPhoneNeedLogin(boolean phoneNeedLogin) {
        isPhoneNeedLogin = phoneNeedLogin ? "1" : "0";
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPositionNature(String positionNature) {
        this.positionNature = positionNature;
    }

    public void setPositionTypeElement(
        JsonArray positionTypeElement) {
        this.positionTypeElement = positionTypeElement;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setRecruitCount(String recruitCount) {
        this.recruitCount = recruitCount;
    }

    /**
     * Writes positionTypeElement (job_name). Null keeps the current value and empty tags are
     * skipped.
     */
    public void setPositionTypeElement(List<String> tags) {
        if (tags == null) {
            return;
        }
        JsonArray jsonArray = new JsonArray();
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            jsonArray.add(tag);
        }
        positionTypeElement = jsonArray;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValidDays(String validDays) {
        this.validDays = validDays;
    }

    public void setWelfareNameElement(JsonArray welfareNameElement) {
        this.welfareNameElement = welfareNameElement;
    }

    public void setWelfareNameElement(List<String> welfareTags) {
        // Same rules as setPositionTypeElement(List): null keeps the current array, empty tags are
        // skipped, and the field is replaced by a new array.
        if (welfareTags == null) {
            return;
        }
        JsonArray jsonArray = new JsonArray();
        for (String welfareTag : welfareTags) {
            if (TextUtils.isEmpty(welfareTag)) {
                continue;
            }
            jsonArray.add(welfareTag);
        }
        welfareNameElement = jsonArray;
    }

    /**
     * Company summary decoded from companyDetail; name is filled from the JSON "title" key, while
     * id and url use their own names.
     */
    public class CompanyInfo {

        private String id;

        @SerializedName("title")
        private String name;

        private String url;

        CompanyInfo() {}

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
