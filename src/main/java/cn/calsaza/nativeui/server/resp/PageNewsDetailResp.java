/*
 * Gson model of one page of news detail items. "list" is parsed into NewsDetailResp objects and
 * "pageInfo" into paging counters, and either field stays null if its key is absent.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页新闻详情
 */
public class PageNewsDetailResp {
    @SerializedName("list")
    private List<NewsDetailResp> infoList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<NewsDetailResp> getInfoList() {
        return infoList;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setInfoList(List<NewsDetailResp> infoList) {
        this.infoList = infoList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
