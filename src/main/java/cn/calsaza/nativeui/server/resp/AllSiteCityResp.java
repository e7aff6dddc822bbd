/*
 * Gson target for a response whose info array becomes a list of SiteCityResp entries; state stays
 * 0 and the list stays null when their keys are missing.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllSiteCityResp {

    @SerializedName("info")
    private List<SiteCityResp> siteCityList;

    private int state;

    public List<SiteCityResp> getSiteCityList() {
        return siteCityList;
    }

    public int getState() {
        return state;
    }

    public void setSiteCityList(List<SiteCityResp> siteCityList) {
        this.siteCityList = siteCityList;
    }

    public void setState(int state) {
        this.state = state;
    }
}
