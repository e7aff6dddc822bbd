/*
 * Holds one entry of a job-seeker search result list as Gson maps it from JSON. Most fields come
 * back as stored, but several getters substitute defaults: getAddressName picks the last addrName
 * entry or "", the education and experience values fall back to "0", and experienceName falls back
 * to "". The phone-login flag is kept as "1"/"0" text and read as a boolean by isPhoneLogin, while
 * isClickViewDetail is a plain boolean changed through its setter.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class RecruitGeneralLaborJobSearchResp {

    /**
     * avatar
     */
    @SerializedName("photo")
    private String avatar;

    /**
     * 文本标题
     */
    private String title;

    /**
     * 文本描述
     */
    private String description;

    /**
     * 期望地址
     */
    @SerializedName("addrName")
    private JsonArray addressNameElement;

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
    private String educationName;

    @SerializedName("phone")
    private String phone;

    /**
     * id
     */
    private String id;

    /**
     * 用户名
     */
    @SerializedName("nickname")
    private String username;

    /**
     * 性别
     */
    @SerializedName("sex_name")
    private String sexName;

    /**
     * 年龄range
     */
    private String age;

    /**
     * 发布日期
     */
    @SerializedName("pubdate")
    private String publishDate;

    /**
     * 链接
     */
    private String url;

    /**
     * 是否点击查看详情
     */
    private boolean isClickViewDetail;


    /**
     * Raw phone_login text; getIsPhoneLogin returns it unchanged and isPhoneLogin reads it as a
     * boolean.
     */
    @SerializedName("phone_login")
    private String isPhoneLogin;

    /**
     * 地址
     */
    private String address;


    public String getAddress() {
        return address;
    }

    public String getAddressName() {
        // Only the last addrName entry is used, so ["A", "B", "C"] returns "C"; a missing,
        // non-array or empty value returns "", never null.
        if (addressNameElement == null || addressNameElement.isJsonNull() || !addressNameElement.isJsonArray()) {
            return "";
        }
        JsonArray asJsonArray = addressNameElement.getAsJsonArray();
        if (asJsonArray.size() == 0) {
            return "";
        }
        JsonElement jsonElement = asJsonArray.get(asJsonArray.size() - 1);
        // A JSON null in the last slot also gives ""; earlier entries are not consulted as a
        // fallback.
        if (jsonElement != null && !jsonElement.isJsonNull()) {
            return jsonElement.getAsString();
        }
        return "";
    }

    public JsonArray getAddressNameElement() {
        return addressNameElement;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getEducationValue() {
        // Null or empty education becomes "0", so callers always get a non-empty value to compare
        // or parse.
        if (TextUtils.isEmpty(educationValue)) {
            return "0";
        }
        return educationValue;
    }

    public String getExperienceName() {
        // Unlike the value getters, a missing name falls back to "" rather than "0".
        if (TextUtils.isEmpty(experienceName)) {
            return "";
        }
        return experienceName;
    }

    public String getExperienceValue() {
        // Same "0" default for null or empty as getEducationValue.
        if (TextUtils.isEmpty(experienceValue)) {
            return "0";
        }
        return experienceValue;
    }

    public String getId() {
        return id;
    }

    public String getIsPhoneLogin() {
        return isPhoneLogin;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returned unformatted, as the raw pubdate text.
     */
    public String getPublishDate() {
        return publishDate;
    }

    public String getSexName() {
        return sexName;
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

    public boolean isClickViewDetail() {
        return isClickViewDetail;
    }

    /**
     * 是否电话登录可用
     * 0；不限制
     * 1：登录后使用
     *
     */
    public boolean isPhoneLogin() {
        // Only the exact text "1" counts as true; null, empty or any other text reads as false.
        return !TextUtils.isEmpty(isPhoneLogin) && "1".equals(isPhoneLogin);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressNameElement(JsonArray addressNameElement) {
        this.addressNameElement = addressNameElement;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClickViewDetail(boolean clickViewDetail) {
        isClickViewDetail = clickViewDetail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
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

    public void setIsPhoneLogin(String isPhoneLogin) {
        // Stores the text as given, so any value other than "1" reads as false in isPhoneLogin.
        this.isPhoneLogin = isPhoneLogin;
    }

    public void setIsPhoneLogin(boolean phoneLogin) {
        // Boolean form of the setter above; writes the same "1"/"0" text the JSON field carries.
        isPhoneLogin = phoneLogin ? "1" : "0";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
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
}
