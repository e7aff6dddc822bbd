/*
 * Gson model for one page of community video entries: "list" maps to infoList and "pageInfo" to
 * the paging block, and each accessor just reads or replaces its field.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageCommunityVideoInfoResp {

    @SerializedName("list")
    private List<CommunityVideoInfoResp> infoList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<CommunityVideoInfoResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setInfoList(List<CommunityVideoInfoResp> infoList) {
        this.infoList = infoList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
