/*
 * Gson model of one career news item, read-only after parsing: each @SerializedName maps a server
 * key (litpic, typename, pubdate, click) onto a clearer field name, and the getters return the
 * strings as received.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * Career news item of the home's job block.
 */
public class CareerNewsResp {

    private String title;
    @SerializedName("litpic")
    private String newsShowUrl;
    @SerializedName("typename")
    private String type;
    @SerializedName("pubdate")
    private String publishDate;
    /**
     * The view count arrives as a string under "click" and is passed on unparsed.
     */
    @SerializedName("click")
    private String viewNum;
    private String url;

    public String getNewsShowUrl() {
        return newsShowUrl;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getViewNum() {
        return viewNum;
    }
}
