/*
 * Plain holder for a pinned news item: an id, a title with its colour and bold flag, a price with
 * an int price type, a cover URL, a publish time, a category array and a link. One constructor
 * sets id, title, date and link; the other sets id, title, categories, cover URL and link. Fields
 * a constructor does not set stay null, 0 or false. getType reduces the category array to its last
 * entry.
 */
package cn.calsaza.uikit.model;

/**
 * @Description: 置顶新闻快讯信息
 */
public class TopNewsInfo {

    //id
    private String id;
    //标题
    private String title;
    //标题颜色
    private String color;
    //价格
    private String price;
    //价格类型
    private int priceType;
    //是否加粗标题
    private boolean isTitleBold;
    //是否展示封面大图
    private String topShowUrl;
    //发布时间
    private String publishDate;
    //类别
    private String[] type;
    //链接
    private String url;

    public TopNewsInfo() {

    }

    public TopNewsInfo(String id, String title, String publishDate, String url) {
        this.id = id;
        this.title = title;
        this.publishDate = publishDate;
        this.url = url;
    }

    /**
     * Leaves publishDate, color, price, priceType and isTitleBold unset, so they read as null, 0
     * or false until their setters are called.
     */
    public TopNewsInfo(String id, String title, String[] type, String topShowUrl, String url) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.topShowUrl = topShowUrl;
        this.url = url;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getTopShowUrl() {
        return topShowUrl;
    }

    /**
     * Returns the last category, so ["news", "local"] gives "local"; a null or empty array gives
     * an empty string rather than throwing.
     */
    public String getType() {

        if (type == null || type.length == 0){
            return "";
        }

        return type[type.length-1];
    }

    public String getUrl() {
        return url;
    }

    public boolean isTitleBold() {
        return isTitleBold;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBold(boolean titleBold) {
        isTitleBold = titleBold;
    }

    public void setTopShowUrl(String topShowUrl) {
        this.topShowUrl = topShowUrl;
    }

    /**
     * Stores the array by reference, so getType reads whatever the array holds at the time it is
     * called.
     */
    public void setType(String[] type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
