/*
 * Gson model of one page of recommended group deals. "list" entries become TuanCommodityItemResp
 * objects and "pageInfo" the shared paging counters, and a missing key leaves its field null.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *分页获取推荐团购列表
 */
public class PageRecTuanInfoResp {
    @SerializedName("list")
    private List<TuanCommodityItemResp> commodityList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<TuanCommodityItemResp> getCommodityList() {
        return commodityList;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setCommodityList(List<TuanCommodityItemResp> commodityList) {
        this.commodityList = commodityList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
