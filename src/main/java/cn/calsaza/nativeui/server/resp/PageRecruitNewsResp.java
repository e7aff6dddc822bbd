/*
 * Holds one page of recruitment news parsed by Gson. The "pageInfo" key fills the paging block and
 * "list" fills recruitNewsList; a missing key leaves its field null.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 招聘资讯列表返回
 */
public class PageRecruitNewsResp {

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    /**
     * Bound to the JSON key "list"; the field name is free to change.
     */
    @SerializedName("list")
    private List<RecruitNewsResp> recruitNewsList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<RecruitNewsResp> getRecruitNewsList() {
        return recruitNewsList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setRecruitNewsList(List<RecruitNewsResp> recruitNewsList) {
        this.recruitNewsList = recruitNewsList;
    }
}
