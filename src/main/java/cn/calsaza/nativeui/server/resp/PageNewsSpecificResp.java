/*
 * Gson model of one page of news topics. Gson fills "pageInfo" with the shared counters and maps
 * each "list" entry to a NewsSpecificResp, and a missing key leaves its field null.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新闻：专题的分页列表
 */
public class PageNewsSpecificResp {
    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    @SerializedName("list")
    private List<NewsSpecificResp> specificRespList;


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public List<NewsSpecificResp> getSpecificRespList() {
        return specificRespList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }


    public void setSpecificRespList(List<NewsSpecificResp> specificRespList) {
        this.specificRespList = specificRespList;
    }
}
