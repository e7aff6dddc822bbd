/*
 * One job posting list item: a company response object, a separate company logo URL, position,
 * salary, city, experience, education, an int job type, update date, top and delivery flags, and a
 * link. It is built only through the twelve-argument constructor, and each field has a plain
 * getter and setter. Salary, experience and update date are kept as unparsed strings.
 */
package cn.calsaza.uikit.model;

import cn.calsaza.nativeui.server.resp.CompanyInfoResp;

public class JobApplyHunting {

    /**
     * Stores the CompanyInfoResp reference as given. companyUrl is a separate field and is not
     * read from this object.
     */
    private CompanyInfoResp companyInfo;            //公司信息
    private String companyUrl;              //公司logo网络请求地址
    private String jobPosition;             //职位
    private String salary;                //薪资
    private String city;                  //城市
    private String workingYears;                  //经验
    private String education;                 //学历
    /**
     * An int with no range check; the class does not define which numbers mean part-time or
     * full-time.
     */
    private int jobType;                //兼、全职
    private String updateDate;              //更新日期
    private boolean isTop;                  //是否置顶
    /**
     * Getters keep the "is" prefix (isDelivery, isTop) while setters drop it (setDelivery,
     * setTop).
     */
    private boolean isDelivery;            //是否投递
    private String link;                    //链接地址

    /**
     * Six string arguments in a row, from companyUrl through education, then jobType, updateDate
     * and the two flags. Any transposition among same-typed neighbours compiles and shows up only
     * as mislabeled fields.
     */
    public JobApplyHunting(CompanyInfoResp companyInfo, String companyUrl, String jobPosition, String salary, String city, String workingYears, String education, int jobType, String updateDate, boolean isTop, boolean isDelivery, String link) {
        this.companyInfo = companyInfo;
        this.companyUrl = companyUrl;
        this.jobPosition = jobPosition;
        this.salary = salary;
        this.city = city;
        this.workingYears = workingYears;
        this.education = education;
        this.jobType = jobType;
        this.updateDate = updateDate;
        this.isTop = isTop;
        this.isDelivery = isDelivery;
        this.link = link;
    }

    public String getCity() {
        return city;
    }

    public CompanyInfoResp getCompanyInfo() {
        return companyInfo;
    }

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
        return isDelivery;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyInfo(CompanyInfoResp companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public void setDelivery(boolean delivery) {
        isDelivery = delivery;
    }

    public void setEducation(String education) {
        this.education = education;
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

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
    }
}
