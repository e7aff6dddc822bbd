/*
 * Holds one page of recommended resold stores as Gson fills it from a JSON reply. The "list" array
 * becomes storeList and "pageInfo" becomes the paging block; Gson leaves either one null when its
 * key is absent.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页推荐二手网点列表返回
 */
public class PageRecommendResoldStoreResp {

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    /**
     * Gson matches this field by the JSON key "list", not by the field name, so renaming the field
     * is harmless.
     */
    @SerializedName("list")
    private List<ResoldStoreResp> storeList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<ResoldStoreResp> getStoreList() {
        return storeList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setStoreList(List<ResoldStoreResp> storeList) {
        this.storeList = storeList;
    }
}
