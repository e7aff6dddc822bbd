/*
 * Holds one page of enterprises that have joined an on-site job fair, as parsed by Gson. The
 * "list" array fills joinedEnterpriseList and "pageInfo" carries paging; missing keys leave nulls.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 现场招聘会已参与企业列表返回
 */
public class PageRecruitJobFairLiveJoinedEnterpriseResp {

    /**
     * Read from the JSON key "list"; the field name plays no part in parsing.
     */
    @SerializedName("list")
    private List<RecruitJobFairLiveJoinedEnterpriseResp> joinedEnterpriseList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<RecruitJobFairLiveJoinedEnterpriseResp> getJoinedEnterpriseList() {
        return joinedEnterpriseList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setJoinedEnterpriseList(List<RecruitJobFairLiveJoinedEnterpriseResp> joinedEnterpriseList) {
        this.joinedEnterpriseList = joinedEnterpriseList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
