/*
 * Holds one business listing entry from the server, mapped by Gson from short JSON keys to
 * descriptive field names. Integer flags are exposed as booleans, and each uses its own rule:
 * enterprise needs exactly 2, top needs exactly 1, and the view and video flags accept any
 * positive value. Setters let the same object be filled in by hand.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class BusinessResp {

    private String address;
    @SerializedName("title")
    private String businessName;
    private String distance;
    private int id;
    /**
     * The JSON type code is stored here and only interpreted by isEnterprise.
     */
    @SerializedName("type")
    private int isEnterprise;
    @SerializedName("face_qj")
    private int isShowFullView;
    @SerializedName("face_video")
    private int isShowVideo;
    @SerializedName("isbid")
    private int isTop;
    @SerializedName("tel")
    private String phone;
    @SerializedName("logo")
    private String showLogoUrl;
    /**
     * typename arrives as a JSON array of strings.
     */
    @SerializedName("typename")
    private String[] specials;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getShowLogoUrl() {
        return showLogoUrl;
    }

    public String[] getSpecials() {
        // Returns the stored array itself, so changes the caller makes to it are seen by this
        // object too.
        return specials;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnterprise() {
        // Only type 2 counts as an enterprise; 0, 1 or 3 give false.
        return this.isEnterprise == 2;
    }

    public boolean isShowFullView() {
        // Any positive face_qj value enables the full view; 0 or a negative value disables it.
        return this.isShowFullView > 0;
    }

    public boolean isShowVideo() {
        return this.isShowVideo > 0;
    }

    public boolean isTop() {
        // Only isbid equal to 1 marks the entry as top; 2 gives false.
        return this.isTop == 1;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsEnterprise(int isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public void setIsShowFullView(int isShowFullView) {
        this.isShowFullView = isShowFullView;
    }

    public void setIsShowVideo(int isShowVideo) {
        this.isShowVideo = isShowVideo;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShowLogoUrl(String showLogoUrl) {
        this.showLogoUrl = showLogoUrl;
    }

    public void setSpecials(String[] specials) {
        this.specials = specials;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
