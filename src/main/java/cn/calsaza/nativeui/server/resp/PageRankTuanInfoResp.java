/*
 * Gson model of one page of ranked group deals. "list" entries become RankTuanItemResp objects and
 * "pageInfo" the shared paging counters, and a missing key leaves its field null.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页排行团购
 */
public class PageRankTuanInfoResp {
    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    @SerializedName("list")
    private List<RankTuanItemResp> rankTuanList;


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public List<RankTuanItemResp> getRankTuanList() {
        return rankTuanList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }


    public void setRankTuanList(List<RankTuanItemResp> rankTuanList) {
        this.rankTuanList = rankTuanList;
    }
}
