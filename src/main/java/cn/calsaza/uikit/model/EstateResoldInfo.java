/*
 * One resale listing: title, image URL, area, room layout, total price, average unit price,
 * community name, three display flags and a target URL. It can be built empty and filled through
 * setters, or all at once through the eleven-argument constructor. totalPrice and averagePrice are
 * separate strings, and nothing here computes one from the other or from area, so callers must
 * keep them consistent.
 */
package cn.calsaza.uikit.model;

public class EstateResoldInfo {
    private String title;       //标题
    private String resoldShowUrl;         //图片
    private String area;        //面积
    private String room;           //户型
    private String totalPrice;        //总价格
    private String averagePrice;      //单位均价
    private String community;       //小区
    private boolean isFullView;     //是否显示全景图
    /**
     * Follows the same pattern as the other flags: the getter is isVideo() and the setter is
     * setVideo(boolean).
     */
    private boolean isVideo;        //是否显示视频图
    private boolean isTop;          //是否置顶
    private String url;       //跳转链接

    /**
     * Leaves every string null and all three flags false.
     */
    public EstateResoldInfo() {
    }

    /**
     * The three booleans come in the order full view, video, top. They share a type, so swapping
     * any two still compiles and only changes which icon or badge is shown.
     */
    public EstateResoldInfo(String title, String resoldShowUrl, String area, String room, String totalPrice, String averagePrice, String community, boolean isFullView, boolean isVideo, boolean isTop, String url) {
        this.title = title;
        this.resoldShowUrl = resoldShowUrl;
        this.area = area;
        this.room = room;
        this.totalPrice = totalPrice;
        this.averagePrice = averagePrice;
        this.community = community;
        this.isFullView = isFullView;
        this.isVideo = isVideo;
        this.isTop = isTop;
        this.url = url;
    }

    public String getArea() {
        return area;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getCommunity() {
        return community;
    }

    public String getResoldShowUrl() {
        return resoldShowUrl;
    }

    public String getRoom() {
        return room;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFullView() {
        return isFullView;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setFullView(boolean fullView) {
        isFullView = fullView;
    }

    public void setResoldShowUrl(String resoldShowUrl) {
        this.resoldShowUrl = resoldShowUrl;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
