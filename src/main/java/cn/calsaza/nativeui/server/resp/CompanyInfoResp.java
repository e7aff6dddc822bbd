/*
 * Carries a company profile decoded by Gson: the name from "title", the logo, an industry array,
 * the nature, the staff scale and a list of welfare items. The industry arrives as an array, and
 * the getter returns only its last entry.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class CompanyInfoResp {
    @SerializedName("title")
    private String company;
    @SerializedName("logo")
    private String companyImgUrl;
    @SerializedName("industry")
    private String[] companyIndustry;
    @SerializedName("nature")
    private String companyType;
    @SerializedName("welfareArr")
    private String[] temptations;
    /**
     * Mapped from "scale". The field name starts with a capital letter, which is why the setter
     * assigns it without this.
     */
    @SerializedName("scale")
    private String EmployeesNum;

    public String getCompany() {
        return company;
    }

    public String getCompanyImgUrl() {
        return companyImgUrl;
    }

    /**
     * A null or empty array gives "" rather than null. For ["A", "B", "C"] the result is "C", the
     * last element.
     */
    public String getCompanyIndustry() {
        if (companyIndustry == null || companyIndustry.length == 0) return "";
        return companyIndustry[companyIndustry.length - 1];
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getEmployeesNum() {
        return EmployeesNum;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements also changes this
     * object.
     */
    public String[] getTemptations() {
        return temptations;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyImgUrl(String companyImgUrl) {
        this.companyImgUrl = companyImgUrl;
    }

    public void setCompanyIndustry(String[] companyIndustry) {
        this.companyIndustry = companyIndustry;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setEmployeesNum(String employeesNum) {
        EmployeesNum = employeesNum;
    }

    public void setTemptations(String[] temptations) {
        this.temptations = temptations;
    }
}
