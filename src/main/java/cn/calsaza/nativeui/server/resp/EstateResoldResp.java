/*
 * Holds one resale listing mapped from JSON: cover image, top flag, average and total price, media
 * values, room, title, link, community, area and id. Getters return fields as stored; only isTop
 * derives a value.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class EstateResoldResp {

    @SerializedName("litpic")
    private String resoldShowUrl;
    @SerializedName("isbid")
    private int isTop;
    /**
     * unitprice fills averagePrice while price fills totalPrice, so here price is the total,
     * whereas EstateRentResp stores its price key as unitPrice.
     */
    @SerializedName("unitprice")
    private String averagePrice;
    @SerializedName("price")
    private String totalPrice;
    /**
     * Read from qj; video below has no annotation and reads the video key, and both are 0 when
     * absent.
     */
    @SerializedName("qj")
    private int fullView;
    /**
     * room, area and both prices are strings passed through without parsing.
     */
    private String room;
    private String title;
    private String url;
    private String community;
    private String area;
    private int id;
    private int video;

    public String getArea() {
        return area;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getCommunity() {
        return community;
    }

    public int getFullView() {
        return fullView;
    }

    public int getId() {
        return id;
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

    public int getVideo() {
        return video;
    }

    /**
     * True only when isbid equals 1; any other value, including the 0 left by a missing key, gives
     * false.
     */
    public boolean isTop() {
        return this.isTop == 1;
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

    public void setFullView(int fullView) {
        this.fullView = fullView;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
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

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(int video) {
        this.video = video;
    }
}
