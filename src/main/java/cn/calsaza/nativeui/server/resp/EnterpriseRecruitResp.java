/*
 * Holds one recruitment listing mapped from JSON, renaming the type, experience, educational and
 * isbid keys to other field names, while the remaining fields use their own names as keys. It
 * stores values and adds no logic.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class EnterpriseRecruitResp {

    @SerializedName("type")
    private String position;
    @SerializedName("experience")
    private String workYears;
    @SerializedName("educational")
    private String education;
    /**
     * Kept as the raw int from isbid with no boolean view; a missing key leaves 0.
     */
    @SerializedName("isbid")
    private int top;
    private String property;
    /**
     * Int fields stay 0 and String fields stay null when their keys are absent.
     */
    private int id;
    private String title;
    private String salary;
    private String url;


    public String getEducation() {
        return education;
    }

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public String getProperty() {
        return property;
    }

    public String getSalary() {
        return salary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the raw isbid number, unlike the estate listings, which compare it to 1.
     */
    public int getTop() {
        return top;
    }

    public String getUrl() {
        return url;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }
}
