/*
 * Gson model for one page of community video comments. Key "list" fills infoList and "pageInfo"
 * the paging data; both getters return null when the server omits that key.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageCommunityVideoCommentResp {

    @SerializedName("list")
    private List<CommunityVideoCommentResp> infoList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<CommunityVideoCommentResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setInfoList(List<CommunityVideoCommentResp> infoList) {
        this.infoList = infoList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
