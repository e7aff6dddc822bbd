/*
 * Holds one résumé summary for display: candidate name, sex, age, experience, education, expected
 * position, salary and locations, plus two links. Fields are stored as given. Only the location
 * getter does any work, joining the stored array into one string.
 */
package cn.calsaza.uikit.model;

public class NewestResume {

    private String url;
    private String resumeShowUrl;
    private String name;
    private String sex;
    private int age;
    private String workYears;
    private String education;
    private String expectPosition;
    private String expectSalary;
    /**
     * Kept as an array, and the getter flattens it rather than exposing the elements.
     */
    private String[] expectLocation;

    public NewestResume() {

    }

    public int getAge() {
        return age;
    }

    public String getEducation() {
        return education;
    }

    /**
     * Appends every element in order with no separator, so {"A", "B"} yields "AB" and an empty
     * array yields "". The loop needs the array to be set first: a null array throws
     * NullPointerException, and a null element appears as the text "null".
     */
    public String getExpectLocation() {
        StringBuilder sb = new StringBuilder();
        for (String s : expectLocation) {
            sb.append(s);
        }
        return sb.toString();
    }

    public String getExpectPosition() {
        return expectPosition;
    }

    public String getExpectSalary() {
        return expectSalary;
    }

    public String getName() {
        return name;
    }

    public String getResumeShowUrl() {
        return resumeShowUrl;
    }

    public String getSex() {
        return sex;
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

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show up in the joined
     * result.
     */
    public void setExpectLocation(String[] expectLocation) {
        this.expectLocation = expectLocation;
    }

    public void setExpectPosition(String expectPosition) {
        this.expectPosition = expectPosition;
    }

    public void setExpectSalary(String expectSalary) {
        this.expectSalary = expectSalary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResumeShowUrl(String resumeShowUrl) {
        this.resumeShowUrl = resumeShowUrl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    /**
     * Parameters run in a different order from the fields, with expectSalary third and url last,
     * so positional callers must follow this list.
     */
    public NewestResume(String resumeShowUrl, String name, String expectSalary, String sex, int age, String workYears, String education, String expectPosition, String[] expectLocation, String url) {
        this.resumeShowUrl = resumeShowUrl;
        this.name = name;
        this.expectSalary = expectSalary;
        this.sex = sex;
        this.age = age;
        this.workYears = workYears;
        this.education = education;
        this.expectPosition = expectPosition;
        this.expectLocation = expectLocation;
        this.url = url;
    }
}
