/*
 * Gson-mapped related-topic card with its cover from "litpic", participant count from "topicjoin"
 * and topic id from "topicid", while title and url keep their own key names. The count stays a
 * string and is returned unparsed.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class CircleRelatedTopicResp {
    @SerializedName("litpic")
    private String cover;//缩略图
    @SerializedName("topicjoin")
    private String involvedCount;
    private String title;
    @SerializedName("topicid")
    private String topicId;
    private String url;//链接

    public String getCover() {
        return cover;
    }

    /**
     * Returned as the raw JSON text with no numeric conversion, unlike the counters in the post
     * class.
     */
    public String getInvolvedCount() {
        return involvedCount;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setInvolvedCount(String involvedCount) {
        this.involvedCount = involvedCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
