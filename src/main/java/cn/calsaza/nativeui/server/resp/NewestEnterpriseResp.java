/*
 * Describes one recently listed company as parsed by Gson, with setters for filling it by hand.
 * Most values pass through unchanged. getCity picks one entry from the address array, and isVIP
 * turns the license code into a boolean.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 最新企业数据类
 */
public class NewestEnterpriseResp {
    /**
     * Address parts in order; getCity chooses which part to show.
     */
    @SerializedName("addr") private String[] address;   //地址
    @SerializedName("scale") private String employees;  //公司规模
    @SerializedName("industry") private String enterpriseIndustry;  //公司所属行业
    @SerializedName("title") private String enterpriseName; //企业名称
    @SerializedName("nature") private String enterpriseType;    //企业类型
    private int id; //企业id
    /**
     * Stored as the raw license code; isVIP compares it with 1, so any other value, including the
     * default 0 when the key is absent, counts as not VIP.
     */
    @SerializedName("license") private int isVIP;  //是否VIP 0.否 1.是
    @SerializedName("pcount") private int jobNum;  //最新岗位数量
    @SerializedName("logo") private String logoUrl; //公司logo
    private String url; //详情链接地址

    public String getCity() {
        // A null or empty array gives an empty string rather than an index error.
        if (address == null || address.length < 1) {
            return "";
        }

        // Takes the second entry when there are two or more, e.g. ["A", "B", "C"] gives "B"; a
        // single entry is returned as is.
        return address.length >= 2 ? address[1] : address[0];
    }

    public String getEmployees() {
        return employees;
    }

    public String getEnterpriseIndustry() {
        return enterpriseIndustry;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getEnterpriseType() {
        return enterpriseType;
    }

    public int getId() {
        return id;
    }

    public int getJobNum() {
        return jobNum;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVIP() {
        return isVIP == 1;
    }

    public void setAddress(String[] address) {
        this.address = address;
    }

    public void setEmployees(String employees) {
        this.employees = employees;
    }

    public void setEnterpriseIndustry(String enterpriseIndustry) {
        this.enterpriseIndustry = enterpriseIndustry;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsVIP(int isVIP) {
        this.isVIP = isVIP;
    }

    public void setJobNum(int jobNum) {
        this.jobNum = jobNum;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
