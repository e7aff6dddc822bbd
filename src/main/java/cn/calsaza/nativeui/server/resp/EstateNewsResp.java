/*
 * Holds one estate news item mapped from JSON and formats its publish time. The stored pubdate
 * value becomes a year-month-day string through the app's DateFormatter, which needs a Context.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import app.util.DateFormatter;

public class EstateNewsResp {

    @SerializedName("litpic")
    private String newsShowUrl;
    // seconds since epoch
    @SerializedName("pubdate")
    private long publishDate;
    /**
     * View count from the click key, 0 when absent.
     */
    @SerializedName("click")
    private int viewNum;
    private String title;
    @SerializedName("url")
    private String link;
    @SerializedName("typename")
    private String type;

    public String getLink() {
        return link;
    }

    public String getNewsShowUrl() {
        return newsShowUrl;
    }

    /**
     * Multiplies by 1000 because Date takes milliseconds, e.g. 1000 becomes 1000000; the product
     * is computed in long, so large values do not wrap.
     */
    public String getPublishDate(Context context) {
        return DateFormatter.formatDate(context, new Date(publishDate * 1000), "yyyy-MM-dd");
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNewsShowUrl(String newsShowUrl) {
        this.newsShowUrl = newsShowUrl;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
