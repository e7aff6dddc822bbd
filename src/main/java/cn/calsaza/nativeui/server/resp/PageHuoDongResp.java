/*
 * Gson model of one page of activity items. Gson parses the "list" key straight into HuoDongResp
 * objects and "pageInfo" into PageInfoResp. Either field stays null when its key is missing from
 * the response.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 活动：分页
 */
public class PageHuoDongResp {
    @SerializedName("list")
    private List<HuoDongResp> huoDongList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<HuoDongResp> getHuoDongList() {
        return huoDongList;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setHuoDongList(List<HuoDongResp> huoDongList) {
        this.huoDongList = huoDongList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
