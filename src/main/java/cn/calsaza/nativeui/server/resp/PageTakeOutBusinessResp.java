/*
 * Holds one page of takeout businesses parsed by Gson. The "pageInfo" key fills the paging block
 * and "list" fills takeOutBusinessList; missing keys leave nulls.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页外卖商家列表返回
 */
public class PageTakeOutBusinessResp {

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    @SerializedName("list")
    private List<TakeOutBusinessResp> takeOutBusinessList;

    /**
     * The empty constructor leaves both fields null until Gson or the setters assign them.
     */
    public PageTakeOutBusinessResp() {}

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<TakeOutBusinessResp> getTakeOutBusinessList() {
        return takeOutBusinessList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setTakeOutBusinessList(List<TakeOutBusinessResp> takeOutBusinessList) {
        this.takeOutBusinessList = takeOutBusinessList;
    }
}
