/*
 * Holds one page of general-labor job-seeker entries parsed by Gson. The "list" array becomes the
 * entry list and "pageInfo" the paging block; a missing key leaves its field null.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 普工求职列表页返回
 */
public class PageRecruitGeneralLaborJobSearchResp {

    @SerializedName("list")
    private List<RecruitGeneralLaborJobSearchResp> generalLaborJobSearchInfoList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    /**
     * Read through getInfoList but written through setGeneralLaborJobSearchInfoList; both touch
     * the same field, which comes from the JSON key "list".
     */
    public List<RecruitGeneralLaborJobSearchResp> getInfoList() {
        return generalLaborJobSearchInfoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setGeneralLaborJobSearchInfoList(List<RecruitGeneralLaborJobSearchResp> generalLaborJobSearchInfoList) {
        this.generalLaborJobSearchInfoList = generalLaborJobSearchInfoList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
