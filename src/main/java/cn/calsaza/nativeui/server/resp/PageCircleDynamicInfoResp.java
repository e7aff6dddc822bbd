/*
 * Gson model for one page of circle dynamics. Server key "list" becomes dynamicList and "pageInfo"
 * the paging block, and the accessors pass both through untouched, null when missing.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageCircleDynamicInfoResp {

    @SerializedName("list")
    private List<CircleDynamicInfoResp> dynamicList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<CircleDynamicInfoResp> getDynamicList() {
        return dynamicList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setDynamicList(List<CircleDynamicInfoResp> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
