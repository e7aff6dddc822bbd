package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A career news item, as shown on its detail page and shared. The keys follow the news list item
 * (pubdate, click) and the article's body and source.
 */
public class RecruitNewsDetailResp {

    private String title;
    private String description;
    private String url;
    @SerializedName("pubdate")
    private String publishDate;
    private String source;
    @SerializedName("click")
    private String browseCount;
    private String body;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getSource() {
        return source;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getBody() {
        return body;
    }
}
