/*
 * Holds one salary option: its lower and upper bounds as strings plus a display name. All three
 * are set in the constructor and can be changed through setters.
 */
package cn.calsaza.uikit.model;

public class RecruitSalary {
    private String minSalary;
    private String maxSalary;
    private String name;

    public RecruitSalary(String minSalary, String maxSalary, String name){
        this.minSalary = minSalary;
        this.maxSalary = maxSalary;
        this.name = name;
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

    public void setMaxSalary(String maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setMinSalary(String minSalary) {
        this.minSalary = minSalary;
    }

    public void setName(String name) {
        this.name = name;
    }
}
