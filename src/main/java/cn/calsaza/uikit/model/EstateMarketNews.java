/*
 * One market news entry: title, type, view count, publish date, display image URL and link. It is
 * built only through the six-argument constructor, and each field has a plain getter and setter.
 * The publish date is held as an unparsed string, while viewNum is an int stored with no range
 * check.
 */
package cn.calsaza.uikit.model;

public class EstateMarketNews {

    private String title;           //资讯标题
    private String type;            //资讯类型
    private int viewNum;            //查看数
    private String publishDate;     //发布日期
    private String newsShowUrl;     //展示图
    private String link;        //跳转链接

    /**
     * Five of the six arguments are strings and are easy to transpose. viewNum is the only int and
     * sits third.
     */
    public EstateMarketNews(String title, String type, int viewNum, String publishDate, String newsShowUrl, String link) {
        this.title = title;
        this.type = type;
        this.viewNum = viewNum;
        this.publishDate = publishDate;
        this.newsShowUrl = newsShowUrl;
        this.link = link;
    }

    public String getLink() {
        return link;
    }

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

    public int getViewNum() {
        return viewNum;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNewsShowUrl(String newsShowUrl) {
        this.newsShowUrl = newsShowUrl;
    }

    public void setPublishDate(String publishDate) {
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
