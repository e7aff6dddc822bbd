/*
 * Gson model for one page of home-making businesses. "list" fills homeMakingBusinessList and
 * "pageInfo" the paging data; the getters hand out the stored references, null whenever the
 * response lacked that key.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageHomeMakingBusinessResp {

    @SerializedName("list")
    private List<HomeMakingBusinessResp> homeMakingBusinessList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<HomeMakingBusinessResp> getHomeMakingBusinessList() {
        return homeMakingBusinessList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setHomeMakingBusinessList(List<HomeMakingBusinessResp> homeMakingBusinessList) {
        this.homeMakingBusinessList = homeMakingBusinessList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
