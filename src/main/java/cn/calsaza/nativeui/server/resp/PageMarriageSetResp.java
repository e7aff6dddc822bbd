/*
 * Gson model of one page of wedding service providers. "list" is parsed directly into
 * MarriageSetResp items and "pageInfo" into the shared paging counters, and a field stays null
 * when its key is absent.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取分页查询婚嫁服务商列表
 */
public class PageMarriageSetResp {
    @SerializedName("list")
    private List<MarriageSetResp> marriageSetList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<MarriageSetResp> getMarriageSetList() {
        return marriageSetList;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setMarriageSetList(List<MarriageSetResp> marriageSetList) {
        this.marriageSetList = marriageSetList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
