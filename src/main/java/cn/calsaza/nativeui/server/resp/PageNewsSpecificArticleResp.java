/*
 * Gson model of one page of articles within a news topic. Gson fills "pageInfo" with the shared
 * counters and turns each "list" entry into a NewsSpecificArticleResp.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新闻：专题的分页文章列表
 */
public class PageNewsSpecificArticleResp {
    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;  //分页信息

    /**
     * Stays null when "list" is missing, and holds an empty list when the response sends an empty
     * array.
     */
    @SerializedName("list")
    private List<NewsSpecificArticleResp> specificArticleRespList;


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public List<NewsSpecificArticleResp> getSpecificArticleRespList() {
        return specificArticleRespList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }


    public void setSpecificArticleRespList(List<NewsSpecificArticleResp> specificArticleRespList) {
        this.specificArticleRespList = specificArticleRespList;
    }
}
