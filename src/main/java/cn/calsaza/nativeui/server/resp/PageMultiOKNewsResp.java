/*
 * Gson model of one page of news entries. "list" is parsed straight into Home6MultiNewsResp
 * objects and "pageInfo" into PageInfoResp, and a missing key leaves its field null.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新闻：分页新闻列表
 */
public class PageMultiOKNewsResp {
    @SerializedName("list")
    private List<Home6MultiNewsResp> multiOkNewsList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<Home6MultiNewsResp> getMultiOkNewsList() {
        return multiOkNewsList;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setMultiOkNewsList(List<Home6MultiNewsResp> multiOkNewsList) {
        this.multiOkNewsList = multiOkNewsList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
