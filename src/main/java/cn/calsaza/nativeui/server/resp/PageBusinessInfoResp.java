/*
 * Gson model for one page of business entries. "list" fills businessList and "pageInfo" fills the
 * paging data, and the getters return both as Gson built them, or null when a key is missing.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageBusinessInfoResp {

    @SerializedName("list")
    private List<BusinessInfoResp> businessList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<BusinessInfoResp> getBusinessList() {
        return businessList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setBusinessList(List<BusinessInfoResp> businessList) {
        this.businessList = businessList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
