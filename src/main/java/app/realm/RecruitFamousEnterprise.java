/*
 * Copies id, name and logo from a RecruitFamousEnterpriseResp into stored fields that can only be
 * read through getters. The no-argument constructor is there for Realm and leaves all three null,
 * and a null resp throws NullPointerException.
 */
package app.realm;

import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;

import io.realm.RealmObject;

/**
 * A cached famous enterprise of the recruit home.
 */
public class RecruitFamousEnterprise extends RealmObject {

    private String id;
    private String name;
    private String enterpriseLogo;

    public RecruitFamousEnterprise() {
    }

    public RecruitFamousEnterprise(RecruitFamousEnterpriseResp resp) {
        this.id = resp.getId();
        this.name = resp.getName();
        this.enterpriseLogo = resp.getEnterpriseLogo();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }
}
