/*
 * Gson model of a news topic with its first page of articles. Flat keys give the topic's id, name,
 * description, view count (click), publish date (pubdate) and image (litpic), and the nested
 * "article" object is parsed into a PageNewsSpecificArticleResp.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A news topic (专题) with the first page of its articles.
 */
public class NewsSpecificResp {

    private String id;
    private String typename;
    private String description;
    @SerializedName("click")
    private String viewNum;
    @SerializedName("pubdate")
    private String publishDate;
    @SerializedName("litpic")
    private String image;
    private String url;
    /**
     * Gson leaves this null when the answer carries no "article" object.
     */
    @SerializedName("article")
    private PageNewsSpecificArticleResp pageNewsSpecificArticleResp;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public PageNewsSpecificArticleResp getPageNewsSpecificArticleResp() {
        return pageNewsSpecificArticleResp;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public String getViewNum() {
        return viewNum;
    }
}
