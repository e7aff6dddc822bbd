/*
 * Holds one hot estate listing mapped from JSON, with a cover image link, sale state, area, phone,
 * price and three media counts. Values pass through unchanged: each getter returns its field as
 * stored and each setter only assigns.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class EstateHotResp {

    @SerializedName("litpic")
    private String hotShowUrl;
    /**
     * Raw int from salestate; no meaning is attached to its values here, and a missing key gives
     * 0.
     */
    @SerializedName("salestate")
    private int saleState;
    @SerializedName("buildarea")
    private String area;
    /**
     * Counts from quanjingcount, shapancount and videocount; each stays 0 when its key is missing.
     */
    @SerializedName("quanjingcount")
    private int fullView;
    @SerializedName("shapancount")
    private int sandTable;
    @SerializedName("videocount")
    private int video;
    @SerializedName("tel")
    private String phone;
    /**
     * price, like area and phone, is kept as text, so no number parsing or formatting happens in
     * this class.
     */
    private String price;
    private String title;
    private String url;
    /**
     * id has no annotation, so its JSON key is id.
     */
    private int id;

    public String getArea() {
        return area;
    }

    public int getFullView() {
        return fullView;
    }

    public String getHotShowUrl() {
        return hotShowUrl;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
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

    public String getUrl() {
        return url;
    }

    public int getVideo() {
        return video;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setFullView(int fullView) {
        this.fullView = fullView;
    }

    public void setHotShowUrl(String hotShowUrl) {
        this.hotShowUrl = hotShowUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(int video) {
        this.video = video;
    }
}
