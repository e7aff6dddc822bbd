/*
 * Holds one job posting as Gson reads it from server JSON, with a nested CompanyInfoResp. Most
 * members are plain getters and setters; getCity picks one level from the address array, and two
 * integer flags are exposed as booleans.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class JobApplyHuntingResp {

    //举个列子，北京市>北京市>海淀区>北清路"["北京市", "海淀区", "北清路"]
    @SerializedName("addr")
    private String[] city;

    //公司信息
    @SerializedName("company")
    private CompanyInfoResp companyInfo;

    //公司的链接
    private String companyUrl;

    @SerializedName("educational")
    private String education;

    /**
     * Integer flag where 1 means set, read through isDelivery.
     */
    @SerializedName("is_delivery")
    private int isDelivery;

    @SerializedName("isbid")
    private int isTop;

    //position
    @SerializedName("title")
    private String jobPosition;

    /**
     * Kept as the raw int code from the nature key; no label mapping is done in this class.
     */
    @SerializedName("nature")
    private int jobType;

    //链接地址
    @SerializedName("url")
    private String link;

    //招聘的薪资
    private String salary;

    @SerializedName("timeUpdate")
    private String updateDate;

    //工作的经验
    @SerializedName("experience")
    private String workingYears;

    //获取到城市
    public String getCity() {
        // Returns the last level only, so ["北京市","海淀区","北清路"] gives "北清路"; null or empty gives an
        // empty string.
        if (city == null || city.length == 0)
            return "";
        return city[city.length - 1];
    }

    //获取公司的信息
    public CompanyInfoResp getCompanyInfo() {
        return companyInfo;
    }

    //获取公司的链接信息
    public String getCompanyUrl() {
        return companyUrl;
    }

    public String getEducation() {
        return education;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public int getJobType() {
        return jobType;
    }

    public String getLink() {
        return link;
    }

    public String getSalary() {
        return salary;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public boolean isDelivery() {
        // Only 1 counts as true; a missing is_delivery key leaves the int at 0, so false.
        return isDelivery == 1;
    }

    public boolean isTop() {
        // Reads the isbid flag; as with isDelivery, any value other than 1, including a missing
        // key, gives false.
        return isTop == 1;
    }

    public void setCity(String[] city) {
        this.city = city;
    }

    public void setCompanyInfo(CompanyInfoResp companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Takes the raw int, so callers must pass 1 for isDelivery to return true.
     */
    public void setIsDelivery(int isDelivery) {
        this.isDelivery = isDelivery;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
    }
}
