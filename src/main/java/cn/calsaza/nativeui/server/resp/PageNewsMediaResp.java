/*
 * Gson model of one page of news media entries. "list" is parsed into NewsMediaResp objects and
 * "pageInfo" into paging counters, and either field stays null if its key is absent.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页新闻媒体
 */
public class PageNewsMediaResp {
    @SerializedName("list")
    private List<NewsMediaResp> mediaList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<NewsMediaResp> getMediaList() {
        return mediaList;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setMediaList(List<NewsMediaResp> mediaList) {
        this.mediaList = mediaList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
