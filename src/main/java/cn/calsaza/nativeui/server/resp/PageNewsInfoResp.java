/*
 * Gson model of one page of short news items. "list" is parsed into NewsInfoResp objects and
 * "pageInfo" into paging counters, and either field stays null if its key is absent.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页新闻简讯
 */
public class PageNewsInfoResp {
    @SerializedName("list")
    private List<NewsInfoResp> infoList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<NewsInfoResp> getInfoList() {
        return infoList;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setInfoList(List<NewsInfoResp> infoList) {
        this.infoList = infoList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
