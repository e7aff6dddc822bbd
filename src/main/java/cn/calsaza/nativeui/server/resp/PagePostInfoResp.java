/*
 * Gson model of one page of posts. "list" is parsed into PostResp items and "pageInfo" into the
 * shared paging counters, and either stays null when its key is absent.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页帖子
 */
public class PagePostInfoResp {
    @SerializedName("list")
    private List<PostResp> infoList; //帖子项列表

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<PostResp> getInfoList() {
        return infoList;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setInfoList(List<PostResp> infoList) {
        this.infoList = infoList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
