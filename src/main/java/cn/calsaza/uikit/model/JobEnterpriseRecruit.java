/*
 * Holds one recruitment posting as plain values: title, salary, position, required work years,
 * education, two boolean flags and a link. Values go in through the eight-argument constructor or
 * the setters and come back unchanged through the getters; nothing is validated, formatted or
 * computed here.
 */
package cn.calsaza.uikit.model;

/**
 * 企业招聘职位
 */

public class JobEnterpriseRecruit {
    private String title;
    private String salary;
    private String position;
    private String workYears;
    private String education;
    /**
     * Both boolean flags are read through isTop and isHurry and written through setTop and
     * setHurry, which follows the bean naming for booleans rather than the field names.
     */
    private boolean isTop;
    private boolean isHurry;
    private String url;

    /**
     * Arguments are assigned by position, and six of them are strings, so swapping title, salary,
     * position, workYears, education or url still compiles but stores the values in the wrong
     * fields.
     */
    public JobEnterpriseRecruit(
            String title,
            String salary,
            String position,
            String workYears,
            String education,
            boolean isTop,
            boolean isHurry,
            String url) {
        this.title = title;
        this.salary = salary;
        this.position = position;
        this.workYears = workYears;
        this.education = education;
        this.isTop = isTop;
        this.isHurry = isHurry;
        this.url = url;
    }

    public String getEducation() {
        return education;
    }

    public String getPosition() {
        return position;
    }

    public String getSalary() {
        return salary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWorkYears() {
        return workYears;
    }

    public boolean isHurry() {
        return isHurry;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setHurry(boolean hurry) {
        isHurry = hurry;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }
}
