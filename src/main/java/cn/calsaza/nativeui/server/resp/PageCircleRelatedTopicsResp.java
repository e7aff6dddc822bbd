/*
 * Gson model for one page of related circle topics from "list" and "pageInfo". The fields are
 * declared in a different order from the sibling page models, which has no effect because Gson
 * matches by key.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageCircleRelatedTopicsResp {

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    @SerializedName("list")
    private List<CircleRelatedTopicResp> relatedTopicList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<CircleRelatedTopicResp> getRelatedTopicList() {
        return relatedTopicList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setRelatedTopicList(List<CircleRelatedTopicResp> relatedTopicList) {
        this.relatedTopicList = relatedTopicList;
    }
}
