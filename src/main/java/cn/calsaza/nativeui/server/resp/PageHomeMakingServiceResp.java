/*
 * Gson model for one page of home-making services, mapping "list" to homeMakingServiceList and
 * "pageInfo" to the paging block. The accessors read and replace these fields directly, with no
 * copying or validation.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageHomeMakingServiceResp {

    @SerializedName("list")
    private List<HomeMakingServiceResp> homeMakingServiceList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<HomeMakingServiceResp> getHomeMakingServiceList() {
        return homeMakingServiceList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setHomeMakingServiceList(List<HomeMakingServiceResp> homeMakingServiceList) {
        this.homeMakingServiceList = homeMakingServiceList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
