/*
 * Holds a famous enterprise's id, full name and logo, filled either by Gson or copied from a
 * RecruitFamousEnterprise entity.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import app.realm.RecruitFamousEnterprise;

@Getter
@Setter
@NoArgsConstructor
public class RecruitFamousEnterpriseResp {
    private String id;
    @SerializedName("full_name")
    private String name;
    @SerializedName("logo_url")
    private String enterpriseLogo;

    /**
     * A null entity leaves all three fields null instead of throwing.
     */
    public RecruitFamousEnterpriseResp(RecruitFamousEnterprise entity) {
        this.id = entity == null ? null : entity.getId();
        this.name = entity == null ? null : entity.getName();
        this.enterpriseLogo = entity == null ? null : entity.getEnterpriseLogo();
    }
}
