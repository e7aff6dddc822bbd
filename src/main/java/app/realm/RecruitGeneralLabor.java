/*
 * Copies eight string fields of a RecruitGeneralLaborResp into a Realm row, so the job can be
 * shown from storage. Readers get the values back only through getters, since the class has no
 * setters.
 */
package app.realm;

import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;

import io.realm.RealmObject;

/**
 * A cached general labor job of the recruit home.
 */
public class RecruitGeneralLabor extends RealmObject {

    private String id;
    private String url;
    /**
     * Salary bounds and the publish date stay the strings the response gave, so comparing or
     * sorting them needs parsing first.
     */
    private String minSalary;
    private String maxSalary;
    private String publishDate;
    private String title;
    private String description;
    private String companyLogo;

    public RecruitGeneralLabor() {
    }

    /**
     * A null resp throws NullPointerException before any field is set. The id is not a primary
     * key, so copying the same job twice gives two rows.
     */
    public RecruitGeneralLabor(RecruitGeneralLaborResp resp) {
        this.id = resp.getId();
        this.url = resp.getUrl();
        this.minSalary = resp.getMinSalary();
        this.maxSalary = resp.getMaxSalary();
        this.publishDate = resp.getPublishDate();
        this.title = resp.getTitle();
        this.description = resp.getDescription();
        this.companyLogo = resp.getCompanyLogo();
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getMinSalary() {
        return minSalary;
    }

    public String getMaxSalary() {
        return maxSalary;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }
}
