/*
 * Holds one page of travel video entries parsed by Gson. The "pageInfo" key carries paging and
 * "list" carries travelVideoList; either stays null when absent.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 随手拍分页列表
 */
public class PageTravelVideoResp {

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    @SerializedName("list")
    private List<TravelVideoResp> travelVideoList;

    /**
     * This empty constructor starts both fields as null until parsing or a setter fills them.
     */
    public PageTravelVideoResp() {}

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<TravelVideoResp> getTravelVideoList() {
        return travelVideoList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setTravelVideoList(List<TravelVideoResp> travelVideoList) {
        this.travelVideoList = travelVideoList;
    }
}
