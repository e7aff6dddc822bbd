/*
 * Immutable holder for a career news item's title, image, type, date text, view count text and
 * link, set once by the constructor and read through getters.
 */
package cn.calsaza.uikit.model;

/**
 * A career news item of the home's job block.
 */
public class CareerNews {

    private final String title;
    private final String newsShowUrl;
    private final String type;
    private final String publishDate;
    private final String viewNum;
    private final String url;

    /**
     * All six parameters are Strings, so arguments passed in the wrong order still compile and
     * only show up as wrong text.
     */
    public CareerNews(String title, String newsShowUrl, String type, String publishDate, String viewNum, String url) {
        this.title = title;
        this.newsShowUrl = newsShowUrl;
        this.type = type;
        this.publishDate = publishDate;
        this.viewNum = viewNum;
        this.url = url;
    }

    /**
     * Image address of the item.
     */
    public String getNewsShowUrl() {
        return newsShowUrl;
    }

    /**
     * Date and time text, such as "2021-05-01 10:20:00".
     */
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
