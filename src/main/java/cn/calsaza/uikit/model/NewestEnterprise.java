/*
 * Holds one enterprise listing as plain fields for display: name, logo, size, type, industry,
 * city, a link, an open job count and a VIP flag. Values arrive through the all-argument
 * constructor or the setters and are returned unchanged, with no validation or formatting.
 */
package cn.calsaza.uikit.model;

public class NewestEnterprise {

    private String url;
    private String enterpriseName;
    private String logoUrl;
    /**
     * The employee count is kept as text, so ranges or labels pass through as given and nothing
     * here parses them.
     */
    private String employees;
    private String enterpriseType;
    private String enterpriseIndustry;
    private String city;
    /**
     * Defaults to 0 when the object is built with the no-argument constructor and never set.
     */
    private int jobCount;
    private boolean isVIP;

    public NewestEnterprise() {

    }

    public String getCity() {
        return city;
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

    public int getJobCount() {
        return jobCount;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVIP() {
        return isVIP;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    /**
     * Parameter order differs from field order: the name comes first, and city and url come last
     * after jobCount and isVIP, so positional callers must follow this list.
     */
    public NewestEnterprise(String enterpriseName, String logoUrl, String employees, String enterpriseType, String enterpriseIndustry, int jobCount, boolean isVIP, String city, String url) {
        this.enterpriseName = enterpriseName;
        this.logoUrl = logoUrl;
        this.employees = employees;
        this.enterpriseType = enterpriseType;
        this.enterpriseIndustry = enterpriseIndustry;
        this.jobCount = jobCount;
        this.isVIP = isVIP;
        this.city = city;
        this.url = url;
    }
}
