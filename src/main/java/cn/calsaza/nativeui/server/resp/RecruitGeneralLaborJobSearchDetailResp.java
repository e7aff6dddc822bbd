/*
 * Holds one job-seeker post detail as Gson maps it from JSON, keeping keyed values as raw strings
 * and the job-name and area lists as JsonArray fields. Derived getters turn those raw values into
 * display forms: getArea joins the area entries into one space-separated string,
 * getRecruitmentPositionList unpacks the job names into a List, getPublishDate formats the publish
 * time with a Context, and the is* flags read the text "1" as true. The boolean and List setters
 * write values back in those same stored forms, so what they set reads back through the matching
 * getters.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.DateFormatter;

/**
 * 零工找活 - 找活详情Resp
 *
 */
public class RecruitGeneralLaborJobSearchDetailResp {

    /**
     * 招聘意向
     */
    @SerializedName("job_name")
    private JsonArray recruitmentPositionElement;

    /**
     * 描述
     */
    private String description;

    /**
     * 年龄
     */
    @SerializedName("age_name")
    private String age;

    /**
     * 学历
     */
    @SerializedName("education")
    private String educationValue;
    /**
     * The JSON "education" key fills educationValue and the "education_name" key fills this field;
     * getEducation returns this one, getEducationValue the other.
     */
    @SerializedName("education_name")
    private String education;

    /**
     * 期望地点
     */
    @SerializedName("addrName")
    private JsonArray areaElement;

    private String id;

    /**
     * 头像
     */
    @SerializedName("photo")
    private String avatar;

    /**
     * 电话
     */
    private String phone;

    /**
     * 链接
     */
    private String url;

    /**
     * 用户名
     */
    @SerializedName("nickname")
    private String username;

    /**
     * 性别
     */
    @SerializedName("sex_name")
    private String gender;

    /**
     * 经验
     */
    @SerializedName("experience")
    private String experienceValue;
    @SerializedName("experience_name")
    private String experienceName;

    /**
     * 发布时间
     */
    @SerializedName("pubdate")
    private String publishDate;

    /**
     * 标题
     */
    private String title;

    /**
     * 是否登录时候可用
     *
     * 0：常规可访问
     * 1：登录可访问
     *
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
     */
    @SerializedName("payPhoneState")
    private String isPayPhone;



    public String getAge() {
        return age;
    }

    public String getArea() {
        // Returns null, not an empty string, when addrName is absent or not an array; an array
        // with no usable entries gives "" instead.
        if (areaElement == null || areaElement.isJsonNull() || !areaElement.isJsonArray()) {
            return null;
        }
        JsonArray asJsonArray = areaElement.getAsJsonArray();
        StringBuilder builder = new StringBuilder();
        // Null and empty entries are skipped, and every kept entry is followed by one space, so
        // ["A", "", "B"] yields "A B " with a trailing space.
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

    public String getAvatar() {
        return avatar;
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

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }


    /**
     * Returns the raw payPhoneState text; isPayPhone gives the boolean reading of the same field.
     */
    public String getIsPayPhone() {
        return isPayPhone;
    }

    public void setIsPayPhone(String isPayPhone) {
        this.isPayPhone = isPayPhone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * No getter returns the raw pubdate text; every call passes it to
     * DateFormatter.formatTimestamp with the pattern yyyy.MM.dd.
     */
    public String getPublishDate(Context context) {
        return DateFormatter.formatTimestamp(context, publishDate, "yyyy.MM.dd");
    }

    public JsonArray getRecruitmentPositionElement() {
        return recruitmentPositionElement;
    }

    public List<String> getRecruitmentPositionList() {
        List<String> source = new ArrayList<>();
        // An absent job_name gives an empty list rather than null, so callers can iterate without
        // a null check.
        if (recruitmentPositionElement == null || recruitmentPositionElement.isJsonNull() || !recruitmentPositionElement.isJsonArray()) {
            return source;
        }
        JsonArray asJsonArray = recruitmentPositionElement.getAsJsonArray();
        for (JsonElement jsonElement : asJsonArray) {
            // Unlike getArea, empty strings are kept here and only JSON nulls are dropped, so
            // ["a", null, ""] yields ["a", ""].
            if (jsonElement == null || jsonElement.isJsonNull()) {
                continue;
            }
            String recruitmentPosition = jsonElement.getAsString();
            source.add(recruitmentPosition);
        }
        return source;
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

    public boolean isCheckPhone() {
        // True only for the exact text "1"; null, empty, "0" or any other value reads as false.
        return !TextUtils.isEmpty(isCheckPhone) && "1".equals(isCheckPhone);
    }

    public void setIsCheckPhone(boolean checkPhone) {
        // Stores the flag as "1" or "0", the same text form isCheckPhone compares against.
        isCheckPhone = checkPhone ? "1" : "0";
    }

    public boolean isPayPhone() {
        return !TextUtils.isEmpty(isPayPhone) && "1".equals(isPayPhone);
    }

    public boolean isPhoneNeedLogin() {
        // Same "1"-only rule as isCheckPhone; setIsPhoneNeedLogin writes "1" or "0" back into this
        // field.
        return !TextUtils.isEmpty(isPhoneNeedLogin) && "1".equals(isPhoneNeedLogin);
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAreaElement(JsonArray areaElement) {
        this.areaElement = areaElement;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPhoneNeedLogin(boolean phoneNeedLogin) {
        isPhoneNeedLogin = phoneNeedLogin ? "1" : "0";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setRecruitmentPositionElement(JsonArray recruitmentPositionElement) {
        this.recruitmentPositionElement = recruitmentPositionElement;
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

    public void setRecruitmentPositionElement(List<String> tags) {
        // A null list leaves the current job_name array untouched; an empty list replaces it with
        // an empty array.
        if (tags == null) {
            return;
        }
        JsonArray jsonArray = new JsonArray();
        for (String tag : tags) {
            // Null or empty tags are dropped, so ["a", ""] stores ["a"];
            // getRecruitmentPositionList, by contrast, keeps empty strings it reads.
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            jsonArray.add(tag);
        }
        // The field is replaced by a fresh array, never appended to.
        recruitmentPositionElement = jsonArray;
    }
}
