/*
 * Describes one recently updated resume as parsed by Gson, with setters for filling it by hand.
 * Expected locations and positions arrive as raw JSON arrays and are joined into one
 * comma-separated string on demand. The two salary bounds are merged into a single range string,
 * and the numeric sex code is turned into a display label. Other fields pass through unchanged.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 最新简历数据类
 */
public class NewestResumeResp {
    @SerializedName("edu_tallest_name") private String educationName;   //学历
    /**
     * Kept raw so its array shape can be checked; read through getExpectLocation.
     */
    @SerializedName("addr_list_Name") private JsonElement expectLocation; //求职期望地址
    @SerializedName("job_name") private JsonElement expectPosition; //求职期望岗位
    @SerializedName("max_salary") private String maxSalary; //求职期望薪资最大值
    @SerializedName("min_salary") private String minSalary; //求职期望薪资最小值
    @SerializedName("photo_url") private String photoUrl;    //头像url
    @SerializedName("work_jy_name") private String workYears; //工作年限
    private int age;    //年龄
    private int id; //用户id
    private String name;    //姓名
    private int sex;    //性别 1.女 0.男
    private String url; //链接地址

    public int getAge() {
        return age;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getExpectLocation() {
        // Anything other than a JSON array gives null, not an empty string, so callers must
        // null-check.
        if (expectLocation == null || expectLocation.isJsonNull() || !expectLocation.isJsonArray()) {
            return null;
        }

        List<String> locationList = new ArrayList<>();
        for (JsonElement locationElement : expectLocation.getAsJsonArray()) {
            // JSON nulls and empty strings are dropped so they leave no blank slots between the
            // commas.
            if (locationElement == null || locationElement.isJsonNull()) {
                continue;
            }

            // getAsString can throw on an entry that is itself an object or array.
            String location = locationElement.getAsString();
            if (TextUtils.isEmpty(location)) {
                continue;
            }

            locationList.add(location);
        }

        // deepToString renders ["A", "B"] as "[A, B]", and the replaces strip the brackets, giving
        // "A, B"; an empty list gives "". Every bracket character is removed, including any inside
        // an entry.
        return Arrays.deepToString(locationList.toArray()).replace("[", "").replace("]", "");
    }

    public String getExpectPosition() {
        // Follows the same rules as getExpectLocation: a non-array gives null, null and empty
        // entries are skipped, and the result is joined with ", ".
        if (expectPosition == null || expectPosition.isJsonNull() || !expectPosition.isJsonArray()) {
            return null;
        }

        List<String> positionList = new ArrayList<>();
        for (JsonElement positionElement : expectPosition.getAsJsonArray()) {
            if (positionElement == null || positionElement.isJsonNull()) {
                continue;
            }

            String position = positionElement.getAsString();
            if (TextUtils.isEmpty(position)) {
                continue;
            }

            positionList.add(position);
        }

        return Arrays.deepToString(positionList.toArray()).replace("[", "").replace("]", "");
    }

    public String getExpectSalary() {
        // Worked cases: min "3000" and max "5000" give "3000-5000"; a single bound gives that
        // bound alone; neither bound gives "".
        if (TextUtils.isEmpty(minSalary)) {
            return TextUtils.isEmpty(maxSalary) ? "" : maxSalary;
        }

        return TextUtils.isEmpty(maxSalary) ? minSalary : (minSalary + "-" + maxSalary);
    }

    public int getId() {
        return id;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getSexName() {
        // Any code other than 1, including the default 0 for a missing key, yields the male label.
        return sex == 1 ? "女" : "男";
    }

    public String getUrl() {
        return url;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public void setExpectLocation(JsonElement expectLocation) {
        this.expectLocation = expectLocation;
    }

    public void setExpectPosition(JsonElement expectPosition) {
        this.expectPosition = expectPosition;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }
}
