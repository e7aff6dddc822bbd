/*
 * Gson model for one page of custom home-list business entries read from "list" plus "pageInfo".
 * The list is read through getInfoList but written through setBusinessList; both use the same
 * businessList field.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageCHomeListBusinessInfoResp {

    @SerializedName("list")
    private List<CustomHomeListBusinessInfoResp> businessList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<CustomHomeListBusinessInfoResp> getInfoList() {
        return businessList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setBusinessList(List<CustomHomeListBusinessInfoResp> businessList) {
        this.businessList = businessList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
