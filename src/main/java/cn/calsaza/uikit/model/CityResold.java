/*
 * Data holder for one second-hand item listing: title, image URL, picture count, price with its
 * type code, publish date, detail URL, address, colour text and an id. It has a no-argument
 * constructor plus a shorter and a longer constructor, and every constructor leaves the id unset.
 * Values are returned through the getters exactly as they were stored.
 */
package cn.calsaza.uikit.model;

public class CityResold {

    /**
     * Set only through setId; every constructor leaves it null.
     */
    private String id;
    /**
     * 闲置标题
     */
    private String title;
    /**
     * 闲置展示 Url
     */
    private String resoldItemShowUrl;
    /**
     * 图片数量
     */
    private int picCount;
    /**
     * 价格
     */
    private float price;
    /**
     * 价格类型
     */
    private int priceType;
    /**
     * 发布日期
     */
    private String publishDate;
    /**
     * 详情Url
     */
    private String url;
    /**
     * 地址
     */
    private String address;
    /**
     * Colour value kept as text and returned unchanged; this class never parses it.
     */
    private String color;

    public CityResold() {
    }

    /**
     * Leaves picCount at 0 and address and id null, so a listing built this way reports zero
     * pictures and no address until the setters are called.
     */
    public CityResold(String title, String resoldItemShowUrl, float price, int priceType, String publishDate, String url, String color) {
        this.title = title;
        this.resoldItemShowUrl = resoldItemShowUrl;
        this.price = price;
        this.priceType = priceType;
        this.publishDate = publishDate;
        this.url = url;
        this.color = color;
    }

    /**
     * Here address comes before url, while the shorter constructor has no address at all; both are
     * Strings, so swapping them still compiles but stores the values in the wrong fields.
     */
    public CityResold(String title, String resoldItemShowUrl, int picCount, float price, int priceType, String publishDate, String address, String url, String color) {
        this.title = title;
        this.resoldItemShowUrl = resoldItemShowUrl;
        this.picCount = picCount;
        this.price = price;
        this.priceType = priceType;
        this.publishDate = publishDate;
        this.address = address;
        this.url = url;
        this.color = color;
    }

    public String getAddress() {
        return address;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public int getPicCount() {
        return picCount;
    }

    /**
     * The price is a float, so decimal amounts such as 0.1 are only approximated; priceType is
     * stored separately and does not affect this value.
     */
    public float getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getResoldItemShowUrl() {
        return resoldItemShowUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setResoldItemShowUrl(String resoldItemShowUrl) {
        this.resoldItemShowUrl = resoldItemShowUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
