/*
 * Holds one rental listing mapped from JSON, with cover image, top flag, rent type, distance, unit
 * price, area, community, room, title, link and id; only isTop derives a value.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class EstateRentResp {
    @SerializedName("litpic")
    private String estateShowUrl;
    @SerializedName("isbid")
    private int isTop;
    /**
     * The JSON key is spelled rentype and must match exactly for this field to fill.
     */
    @SerializedName("rentype")
    private String rentType;
    /**
     * The key is distances, with a trailing s, unlike the plain distance key in
     * EstateRecommendResp.
     */
    @SerializedName("distances")
    private String distance;
    /**
     * The price key fills unitPrice, which is kept as text.
     */
    @SerializedName("price")
    private String unitPrice;
    private String area;
    private String community;
    private String room;
    private String title;

    private String url;
    /**
     * id is an int, 0 when absent; the other unannotated fields use their own names as keys.
     */
    private int id;

    public String getArea() {
        return area;
    }

    public String getCommunity() {
        return community;
    }

    public String getDistance() {
        return distance;
    }

    public String getEstateShowUrl() {
        return estateShowUrl;
    }

    public int getId() {
        return id;
    }

    public String getRentType() {
        return rentType;
    }

    public String getRoom() {
        return room;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUrl() {
        return url;
    }
    
    /**
     * True only when isbid is 1; a missing key leaves 0, which gives false.
     */
    public boolean isTop() {
        return this.isTop == 1;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEstateShowUrl(String estateShowUrl) {
        this.estateShowUrl = estateShowUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
