/*
 * Holds one page of general-labor recruitment entries parsed by Gson. The "pageInfo" key fills the
 * paging block and "list" fills recruitmentList; absent keys leave the fields null.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 普工招聘企业列表返回
 */
public class PageRecruitGeneralLaborRecruitmentResp {

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    @SerializedName("list")
    private List<RecruitGeneralLaborRecruitmentResp> recruitmentList;

    /**
     * Paired with setRecruitmentList despite the different name; both use the field read from
     * "list".
     */
    public List<RecruitGeneralLaborRecruitmentResp> getInfoList() {
        return recruitmentList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setRecruitmentList(List<RecruitGeneralLaborRecruitmentResp> recruitmentList) {
        this.recruitmentList = recruitmentList;
    }
}
