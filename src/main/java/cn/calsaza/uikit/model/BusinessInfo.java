/*
 * Plain data holder for one business listing, covering its name, logo URL, address, distance text,
 * home page URL, phone, four display flags and an array of feature labels. It has no logic: values
 * go in through the full constructor or the setters and come out through the getters unchanged.
 * Distance is kept as text, so any formatting or unit has to be applied before it is stored.
 */
package cn.calsaza.uikit.model;

public class BusinessInfo {

    /**
     * 商家名称
     */
    private String businessName;
    /**
     * 展示Logo Url
     */
    private String showLogoUrl;
    /**
     * 地址
     */
    private String address;
    /**
     * 距离
     */
    private String distance;
    /**
     * 商家主页
     */
    private String url;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 是否显示全景
     */
    private boolean isShowFullView;
    /**
     * 是否显示视频
     */
    private boolean isShowVideo;
    /**
     * 是否置顶
     */
    private boolean isTop;
    /**
     * 是否入驻企业
     */
    private boolean isEnterprise;
    /**
     * 商家特色
     */
    private String[] specials;

    /**
     * Leaves every String and the specials array null and every flag false until the setters are
     * called.
     */
    public BusinessInfo() {
    }

    /**
     * The argument order must match exactly, since the first six parameters are all Strings and
     * the four flags are all booleans; swapping two of them still compiles but stores each value
     * in the wrong field.
     */
    public BusinessInfo(String businessName, String showLogoUrl, String address, String distance, String url, String phone, boolean isShowFullView, boolean isShowVideo, boolean isTop, boolean isEnterprise, String[] specials) {
        this.businessName = businessName;
        this.showLogoUrl = showLogoUrl;
        this.address = address;
        this.distance = distance;
        this.url = url;
        this.phone = phone;
        this.isShowFullView = isShowFullView;
        this.isShowVideo = isShowVideo;
        this.isTop = isTop;
        this.isEnterprise = isEnterprise;
        this.specials = specials;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getDistance() {
        return distance;
    }

    public String getPhone() {
        return phone;
    }

    public String getShowLogoUrl() {
        return showLogoUrl;
    }

    /**
     * Returns the stored array itself, so writing into the returned array changes this object's
     * data as well.
     */
    public String[] getSpecials() {
        return specials;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnterprise() {
        return isEnterprise;
    }

    public boolean isShowFullView() {
        return isShowFullView;
    }

    public boolean isShowVideo() {
        return isShowVideo;
    }

    public boolean isTop() {
        return isTop;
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

    /**
     * The boolean setters drop the leading is from the field name, for example setEnterprise
     * writes isEnterprise and setTop writes isTop.
     */
    public void setEnterprise(boolean enterprise) {
        isEnterprise = enterprise;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShowFullView(boolean showFullView) {
        isShowFullView = showFullView;
    }

    public void setShowLogoUrl(String showLogoUrl) {
        this.showLogoUrl = showLogoUrl;
    }

    public void setShowVideo(boolean showVideo) {
        isShowVideo = showVideo;
    }

    public void setSpecials(String[] specials) {
        this.specials = specials;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
