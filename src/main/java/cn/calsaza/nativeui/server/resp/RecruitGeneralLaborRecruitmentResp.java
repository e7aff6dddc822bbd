/*
 * Gson-mapped entry for one gig-job listing. It holds the raw JSON values and turns them into
 * display values on demand: a styled salary range, welfare names as a list or as one string, the
 * last address level, and a tag list built from job nature, education and experience. The two JSON
 * array fields are read by walking them and skipping null elements. No getter changes stored
 * state. isClickViewDetail changes only through setClickViewDetail.
 */
package cn.calsaza.nativeui.server.resp;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import cn.calsaza.nativeui.helper.RecruitSalaryTypefaceSpan;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 零工招聘 - 招聘列表返回值 Entry
 */
public class RecruitGeneralLaborRecruitmentResp {

    @SerializedName("title")
    private String title;
    @SerializedName("pubdate")
    private String publishDate;
    @SerializedName("photo")
    private String logo;
    @SerializedName("min_salary")
    private String minSalary;
    @SerializedName("max_salary")
    private String maxSalary;
    @SerializedName("salary_type")
    private String salaryType;
    private String id;
    private String description;
    private String url;

    @SerializedName("nature_name")
    private String natureName;

    @SerializedName("welfare_name")
    private JsonArray welfareElement;

    private String address;

    @SerializedName("addrName")
    private JsonArray addressNameElement;

    @SerializedName("nickname")
    private String contactUsername;

    @SerializedName("education")
    private String educationValue;

    @SerializedName("education_name")
    private String educationName;

    @SerializedName("experience")
    private String experienceValue;

    @SerializedName("experience_name")
    private String experienceName;

    @SerializedName("phone")
    private String phone;

    @SerializedName("phone_login")
    private String isPhoneLogin;

    private boolean isClickViewDetail;

    public String getTitle() {
        return title;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * A null or empty salary reads as "0", so getSalaryRange always gets a non-empty string to
     * parse and measure.
     */
    public String getMinSalary() {
        return TextUtils.isEmpty(minSalary) ? "0" : minSalary;
    }

    public String getMaxSalary() {
        return TextUtils.isEmpty(maxSalary) ? "0" : maxSalary;
    }

    /**
     * Returns null when both bounds parse to zero, so callers must handle null. A bound that is
     * not a number makes Float.parseFloat throw NumberFormatException. The numbers get one
     * typeface span each, the unit suffix gets the caller's span, and the dash between them gets
     * none.
     */
    public SpannableString getSalaryRange(String salaryUnit, Typeface typeface, FontFallbackSpan salaryUnitTypefaceSpan) {
        String minSalary = getMinSalary();
        String maxSalary = getMaxSalary();

        float minSalaryFloat = TextUtils.isEmpty(minSalary) ? 0 : Float.parseFloat(minSalary);
        float maxSalaryFloat = TextUtils.isEmpty(maxSalary) ? 0 : Float.parseFloat(maxSalary);

        // 特殊视作为面议
        if (minSalaryFloat == 0 && maxSalaryFloat == 0) {
            return null;
        }

        // Only salary_type "1" gives the monthly suffix; any other value, including null, gives
        // the hourly one.
        String str = minSalary + "-" + maxSalary + ("1".equals(salaryType) ? (salaryUnit + "/月") : (salaryUnit + "/小时"));

        // 拼接为: 5000-7000元/月
        SpannableString spannableString = new SpannableString(str);

        // Span ranges follow from the string lengths. For min "5000", max "7000" and unit "元", the
        // text is "5000-7000元/月": the min span covers [0,4), the dash is index 4, the max span
        // covers [5,9) since maxSalaryIndex is 4+1+4=9, and the unit span covers [9,14).
        int minSalaryIndex = minSalary.length();
        RecruitSalaryTypefaceSpan minSalarySpan = new RecruitSalaryTypefaceSpan("sans", typeface);
        spannableString.setSpan(minSalarySpan, 0, minSalaryIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int maxSalaryIndex = minSalaryIndex + 1 + maxSalary.length();
        RecruitSalaryTypefaceSpan maxSalarySpan = new RecruitSalaryTypefaceSpan("sans", typeface);
        spannableString.setSpan(maxSalarySpan, minSalaryIndex + 1, maxSalaryIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(salaryUnitTypefaceSpan, maxSalaryIndex, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getNatureName() {
        return natureName;
    }

    public JsonArray getWelfareElement() {
        return welfareElement;
    }

    /**
     * Builds a new list on each call and returns an empty list when there is no welfare array.
     * Null elements are skipped. Each remaining element goes through getAsString, so an object
     * element makes Gson throw.
     */
    public List<String> getWelfareList() {
        List<String> welfareList = new ArrayList<>();

        if (welfareElement != null && !welfareElement.isJsonNull() && welfareElement.isJsonArray()) {
            JsonArray jsonArray = welfareElement.getAsJsonArray();

            for (JsonElement element : jsonArray) {
                if (element == null || element.isJsonNull()) {
                    continue;
                }

                welfareList.add(element.getAsString());
            }
        }

        return welfareList;
    }

    /**
     * 获取福利名称，用 '/' 作拼接
     */
    public String getWelfareNames() {
        // Returns null when the array is absent but "" when every element is null. For example,
        // ["五险", null, "包吃"] gives "五险/包吃".
        if (welfareElement != null && !welfareElement.isJsonNull() && welfareElement.isJsonArray()) {
            StringBuilder welfareNameBuilder = new StringBuilder();

            JsonArray jsonArray = welfareElement.getAsJsonArray();

            for (int i = 0; i < jsonArray.size(); i ++) {
                JsonElement element = jsonArray.get(i);

                if (element == null || element.isJsonNull()) {
                    continue;
                }

                String value = element.getAsString();

                // The separator goes before every name after the first, so skipped null
                // elements never leave a dangling "/".
                if (welfareNameBuilder.length() > 0) {
                    welfareNameBuilder.append("/");
                }

                welfareNameBuilder.append(value);
            }

            return welfareNameBuilder.toString();
        }

        return null;
    }

    public String getAddress() {
        return address;
    }

    public JsonArray getAddressNameElement() {
        return addressNameElement;
    }

    /**
     * 从地址中提取最后一级名称返回
     */
    public String getAddressName() {
        // Only the last element is read, and an empty array, an absent array or a null last
        // element all give "". For example, ["广东","深圳","南山"] gives "南山". If the last element is
        // null the method still returns "" and does not fall back to an earlier level.
        if (addressNameElement != null && !addressNameElement.isJsonNull() && addressNameElement.isJsonArray()) {
            JsonArray elements = addressNameElement.getAsJsonArray();
            if (elements.size() == 0) {
                return "";
            }
            JsonElement jobNameElement = elements.get(elements.size() - 1);

            if (jobNameElement != null && !jobNameElement.isJsonNull()) {
                return jobNameElement.getAsString();
            }
        }

        return "";
    }

    public String getContactUsername() {
        return contactUsername;
    }

    /**
     * Education and experience values default to "0", and getTagList treats "0" as a special
     * wording.
     */
    public String getEducationValue() {
        return TextUtils.isEmpty(educationValue) ? "0" : educationValue;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getExperienceValue() {
        return TextUtils.isEmpty(experienceValue) ? "0" : experienceValue;
    }

    public String getExperienceName() {
        return experienceName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * 标签列表
     */
    public List<String> getTagList() {
        // Returns at most two tags: the nature name, then one combined education/experience tag.
        List<String> tagList = new ArrayList<>();

        if (!TextUtils.isEmpty(natureName)) {
            tagList.add(natureName);
        }

        // The tag is added when either name is non-empty; the inner checks pick what to show.
        if (!TextUtils.isEmpty(educationName) || !TextUtils.isEmpty(experienceName)) {
            // Uses the "0"-defaulting getter, so a missing experienceValue counts as "0".
            String experienceNameText = getExperienceValue().equals("0") ? "经验" + experienceName : experienceName + "经验";
            String educationNameText = getEducationValue().equals("0") ? "学历" + educationName : educationName;

            // Worked example: nature "全职", education "本科" with value "3", experience "3年" with
            // value "2" gives ["全职", "本科 3年经验"]. With experience value "0" and name "不限", the
            // experience part becomes "经验不限". With education value "0" and name "不限", the
            // education part becomes "学历不限".
            StringBuilder tagTextBuilder = new StringBuilder();

            // 无学历则只显示经验
            if (TextUtils.isEmpty(educationName)) {
                tagTextBuilder.append(experienceNameText);
            } else {
                tagTextBuilder.append(educationNameText);

                // 若有经验，则在学历后面加空格直接拼接显示
                if (!TextUtils.isEmpty(experienceName)) {
                    tagTextBuilder.append(" ");
                    tagTextBuilder.append(experienceNameText);
                }
            }
            tagList.add(tagTextBuilder.toString());
        }

        return tagList;
    }

    public boolean isClickViewDetail() {
        return isClickViewDetail;
    }

    /**
     * True only for the exact string "1". A null, empty or any other value gives false.
     */
    public boolean isPhoneLogin() {
        return !TextUtils.isEmpty(isPhoneLogin) && "1".equals(isPhoneLogin);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNatureName(String natureName) {
        this.natureName = natureName;
    }

    public void setWelfareElement(JsonArray welfareElement) {
        this.welfareElement = welfareElement;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressNameElement(JsonArray addressNameElement) {
        this.addressNameElement = addressNameElement;
    }

    public void setContactUsername(String contactUsername) {
        this.contactUsername = contactUsername;
    }

    public void setEducationValue(String educationValue) {
        this.educationValue = educationValue;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public void setExperienceValue(String experienceValue) {
        this.experienceValue = experienceValue;
    }

    public void setExperienceName(String experienceName) {
        this.experienceName = experienceName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores "1" or "0", so the value survives a round trip through isPhoneLogin.
     */
    public void setIsPhoneLogin(boolean isPhoneLogin) {
        this.isPhoneLogin = isPhoneLogin ? "1" : "0";
    }

    public void setClickViewDetail(boolean clickViewDetail) {
        isClickViewDetail = clickViewDetail;
    }

}
