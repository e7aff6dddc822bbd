/*
 * Holds one page of recruitment positions parsed by Gson. The "pageInfo" key supplies paging and
 * "list" supplies positionList; Gson leaves absent parts null.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 招聘分页岗位列表返回
 */
public class PageRecruitPositionResp {

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    /**
     * Read from the JSON key "list"; the annotation, not the field name, controls the mapping.
     */
    @SerializedName("list")
    private List<RecruitPositionResp> positionList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<RecruitPositionResp> getPositionList() {
        return positionList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setPositionList(List<RecruitPositionResp> positionList) {
        this.positionList = positionList;
    }
}
