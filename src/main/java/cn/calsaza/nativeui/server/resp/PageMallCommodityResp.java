/*
 * Gson model of one page of mall goods. "list" is parsed directly into MallCommodityItemResp
 * objects and "pageInfo" into the paging counters. A missing key leaves its field null.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取商城分页商品
 */
public class PageMallCommodityResp {
    @SerializedName("list")
    private List<MallCommodityItemResp> pageCommodityList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<MallCommodityItemResp> getPageCommodityList() {
        return pageCommodityList;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setPageCommodityList(List<MallCommodityItemResp> pageCommodityList) {
        this.pageCommodityList = pageCommodityList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
