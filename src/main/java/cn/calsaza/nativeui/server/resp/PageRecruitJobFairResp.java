/*
 * Holds one page of job fairs parsed by Gson. The "list" array becomes jobFairList and "pageInfo"
 * the paging data; each is null if the reply omits it.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页招聘会列表
 */
public class PageRecruitJobFairResp {

    /**
     * Gson binds this field to the key "list" through the annotation.
     */
    @SerializedName("list")
    private List<RecruitJobFairResp> jobFairList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<RecruitJobFairResp> getJobFairList() {
        return jobFairList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setJobFairList(List<RecruitJobFairResp> jobFairList) {
        this.jobFairList = jobFairList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
