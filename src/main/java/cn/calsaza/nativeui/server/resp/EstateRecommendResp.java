/*
 * Holds one recommended estate listing mapped from JSON: cover image, sale state, area, media
 * counts, phone, address parts, unit price, distance and id. Each getter returns its field
 * unchanged and each setter only assigns, so the class has no logic and no call order.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class EstateRecommendResp {

    @SerializedName("litpic")
    private String recommendShowUrl;
    /**
     * salestate is read as a raw int, and no meaning is attached to its values in this class.
     */
    @SerializedName("salestate")
    private int saleState;
    @SerializedName("buildarea")
    private String area;
    /**
     * Media counts from quanjingcount, videocount and shapancount; ints default to 0 when a key is
     * absent.
     */
    @SerializedName("quanjingcount")
    private int fullView;
    @SerializedName("videocount")
    private int video;
    @SerializedName("shapancount")
    private int sandTable;
    @SerializedName("tel")
    private String phone;
    /**
     * addr arrives as a string array, and getAddress hands back that same array, so a caller that
     * edits it changes this object; it is null when the key is missing.
     */
    @SerializedName("addr")
    private String[] address;
    /**
     * The JSON price key is stored as unitPrice and kept as text without parsing.
     */
    @SerializedName("price")
    private String unitPrice;

    private String title;
    private String url;
    /**
     * distance is a string taken as sent, with no unit handling here.
     */
    private String distance;
    private int id;

    public String[] getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getDistance() {
        return distance;
    }

    public int getFullView() {
        return fullView;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getRecommendShowUrl() {
        return recommendShowUrl;
    }

    public int getSaleState() {
        return saleState;
    }

    public int getSandTable() {
        return sandTable;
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

    public int getVideo() {
        return video;
    }

    public void setAddress(String[] address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFullView(int fullView) {
        this.fullView = fullView;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRecommendShowUrl(String recommendShowUrl) {
        this.recommendShowUrl = recommendShowUrl;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }

    public void setSandTable(int sandTable) {
        this.sandTable = sandTable;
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

    public void setVideo(int video) {
        this.video = video;
    }
}
