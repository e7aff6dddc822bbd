/*
 * Holds one page of SFCInfoResp entries parsed by Gson. The "pageInfo" key fills the paging block
 * and "list" fills sfcInfoList; absent keys leave nulls.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页顺风车信息列表
 */
public class PageSFCInfoResp {

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    @SerializedName("list")
    private List<SFCInfoResp> sfcInfoList;

    /**
     * Read via getInfoList but written via setSfcInfoList; both use the field from "list".
     */
    public List<SFCInfoResp> getInfoList() {
        return sfcInfoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setSfcInfoList(List<SFCInfoResp> sfcInfoList) {
        this.sfcInfoList = sfcInfoList;
    }
}
