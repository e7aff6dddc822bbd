/*
 * Gig-job list item that Gson fills from JSON or that is copied field by field from a stored
 * RecruitGeneralLabor record. Beyond plain accessors, it turns the publish timestamp into a
 * relative-time label and builds a plain salary string.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.realm.RecruitGeneralLabor;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class RecruitGeneralLaborResp {
    private String id;
    @SerializedName("pubdate")
    private String publishDate;
    private String title;
    private String url;

    @SerializedName("photo")
    private String companyLogo;

    @SerializedName("min_salary")
    private String minSalary;

    @SerializedName("max_salary")
    private String maxSalary;

    @SerializedName("salary_type")
    private String salaryType;

    private String description;

    public String getId() {
        return id;
    }

    /**
     * 获取格式化后的时间（最多近10天内显示，超出显示空）
     */
    public String getFormatPublishDate() {
        if (TextUtils.isEmpty(publishDate)) {
            return "";
        }

        long nowTime = System.currentTimeMillis();
        // pubdate is read as seconds since the epoch and scaled to milliseconds. A value that is
        // not a number makes parseLong throw NumberFormatException.
        long publishTime = Long.parseLong(publishDate) * 1000;
        long diff = nowTime - publishTime;

        Calendar calendar = Calendar.getInstance();
        // Sets the calendar to today's local midnight so a post from late yesterday can be told
        // apart from one earlier today.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long todayMillis = calendar.getTimeInMillis();

        // 若超出10天则显示空
        if (diff > TimeUnit.DAYS.toMillis(10)) {
            return "";
        } else if (diff >= TimeUnit.DAYS.toMillis(1) && diff <= TimeUnit.DAYS.toMillis(10)) {
            return (int) Math.floor((float) diff / TimeUnit.DAYS.toMillis(1)) + "天前";
        } else if (diff < TimeUnit.DAYS.toMillis(1) && diff > TimeUnit.HOURS.toMillis(3)) {
            if (publishTime < todayMillis) {
                return "1天前";
            }

            return "今天";
        } else {
            // 3小时内显示刚刚
            return "刚刚";
        }
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    /**
     * Joins the raw fields without the "0" defaulting. salary_type "1" selects the monthly suffix;
     * any other value or null selects the hourly one.
     */
    public String getSalaryRange(String salaryUnit) {
        return minSalary + "-" + maxSalary + ("1".equals(salaryType) ? (salaryUnit + "/月") : (salaryUnit + "/小时"));
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCompanyLogo(String logo) {
        this.companyLogo = logo;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public RecruitGeneralLaborResp() {

    }

    /**
     * A null record leaves every field null. salaryType is not copied, so getSalaryRange on an
     * instance built here uses the hourly suffix.
     */
    public RecruitGeneralLaborResp(RecruitGeneralLabor item) {
        id = item == null ? null : item.getId();
        url = item == null ? null : item.getUrl();
        minSalary = item == null ? null : item.getMinSalary();
        maxSalary = item == null ? null : item.getMaxSalary();
        publishDate = item == null ? null : item.getPublishDate();
        title = item == null ? null : item.getTitle();
        description = item == null ? null : item.getDescription();
        companyLogo = item == null ? null : item.getCompanyLogo();
    }

}
