/*
 * Gson model for one page of nearby people in a circle, with "list" mapped to nearbyPeopleList and
 * "pageInfo" to the paging data. The getters and setters expose the references directly, with no
 * copying or checks.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageCircleNearbyPeopleResp {

    @SerializedName("list")
    private List<CircleNearbyPeopleResp> nearbyPeopleList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<CircleNearbyPeopleResp> getNearbyPeopleList() {
        return nearbyPeopleList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setNearbyPeopleList(List<CircleNearbyPeopleResp> nearbyPeopleList) {
        this.nearbyPeopleList = nearbyPeopleList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
