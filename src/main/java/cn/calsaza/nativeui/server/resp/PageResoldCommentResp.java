/*
 * Holds one page of resold-item comments filled by Gson. The "list" array becomes infoList and
 * "pageInfo" the paging block; either is null when missing.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页二手评论
 */
public class PageResoldCommentResp {

    /**
     * Bound to the JSON key "list" through the annotation.
     */
    @SerializedName("list")
    private List<ResoldCommentResp> infoList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<ResoldCommentResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setInfoList(List<ResoldCommentResp> infoList) {
        this.infoList = infoList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
