/*
 * Gson model of one page of news within a topic group. Gson fills "pageInfo" with the shared
 * counters and turns each "list" entry into a NewsSpecificGroupNewsResp.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新闻：专题分组的分页新闻列表
 */
public class PageNewsSpecificGroupNewsResp {
    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;  //分页信息

    /**
     * Stays null when "list" is missing, and holds an empty list when the response sends an empty
     * array.
     */
    @SerializedName("list")
    private List<NewsSpecificGroupNewsResp> specificGroupNewsRespList;


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public List<NewsSpecificGroupNewsResp> getSpecificGroupNewsRespList() {
        return specificGroupNewsRespList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }


    public void setSpecificGroupNewsRespList(List<NewsSpecificGroupNewsResp> specificGroupNewsRespList) {
        this.specificGroupNewsRespList = specificGroupNewsRespList;
    }
}
