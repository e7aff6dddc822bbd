/*
 * Holds one page of resold-item summaries filled by Gson. The "list" array becomes infoList and
 * "pageInfo" the paging data; either is null when the reply omits it.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页二手列表
 */
public class PageResoldInfoResp {

    /**
     * Bound to the JSON key "list"; each element is read as a ResoldInfoItemResp.
     */
    @SerializedName("list")
    private List<ResoldInfoItemResp> infoList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<ResoldInfoItemResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setInfoList(List<ResoldInfoItemResp> infoList) {
        this.infoList = infoList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
