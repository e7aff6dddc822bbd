/*
 * Recommended-building listing that, unlike its sibling models, derives two of its getter results
 * instead of returning fields directly. getAddress joins the last two parts of the stored address
 * array with a hyphen. getUnitPrice parses the stored price string into a double on every call.
 * The two constructors differ only in whether adContent is supplied; the other fields have plain
 * getters and setters.
 */
package cn.calsaza.uikit.model;

import android.text.TextUtils;

public class EstateRecommendBuildingInfo {
    private String title;       //标题
    private String recommendShowUrl;          //图片
    private String area;       //面积
    /**
     * Kept as a string and converted only when read, so an unparsable value is stored without
     * complaint and fails later in getUnitPrice.
     */
    private String unitPrice;       //均价
    private int saleState;        //销售状态
    private boolean isShowVideo;        //是否显示视频图标
    private boolean isFullView;       //是否显示全景图标
    private boolean isSandTable;      //是否显示沙盘图标
    /**
     * Address parts stored as an array. Only the last two elements are ever shown, and setAddress
     * keeps the caller's array reference, so later changes to that array appear in getAddress.
     */
    private String[] address;           //地址
    private String distance;        //距离
    private String phone;       //电话
    /**
     * Set only by the thirteen-argument constructor or setAdContent; otherwise it stays null.
     */
    private String adContent;
    private String url;       //跳转链接

    public EstateRecommendBuildingInfo() {
    }

    /**
     * Same as the thirteen-argument form except adContent is left null. url stays the last
     * argument in both constructors.
     */
    public EstateRecommendBuildingInfo(String title, String recommendShowUrl, String area, String unitPrice, int saleState, boolean isShowVideo, boolean isFullView, boolean isSandTable, String[] address, String distance, String phone, String url) {
        this.title = title;
        this.recommendShowUrl = recommendShowUrl;
        this.area = area;
        this.unitPrice = unitPrice;
        this.saleState = saleState;
        this.isShowVideo = isShowVideo;
        this.isFullView = isFullView;
        this.isSandTable = isSandTable;
        this.address = address;
        this.distance = distance;
        this.phone = phone;
        this.url = url;
    }

    public EstateRecommendBuildingInfo(String title, String recommendShowUrl, String area, String unitPrice, int saleState, boolean isShowVideo, boolean isFullView, boolean isSandTable, String[] address, String distance, String phone, String adContent, String url) {
        this.title = title;
        this.recommendShowUrl = recommendShowUrl;
        this.area = area;
        this.unitPrice = unitPrice;
        this.saleState = saleState;
        this.isShowVideo = isShowVideo;
        this.isFullView = isFullView;
        this.isSandTable = isSandTable;
        this.address = address;
        this.distance = distance;
        this.phone = phone;
        this.adContent = adContent;
        this.url = url;
    }

    public String getAdContent() {
        return adContent;
    }

    /**
     * Returns an empty string for a null or zero-length array. Otherwise it keeps at most the last
     * two parts: {"A","B","C"} gives "B-C", and {"A"} gives "A". A null element is appended by
     * StringBuilder as the text "null".
     */
    public String getAddress() {
        if(address == null || address.length == 0){
            return "";
        } else {
            StringBuilder addressBuilder = new StringBuilder();
            int length = address.length;
            // With two or more parts, earlier elements are dropped. For length 4 the indices read
            // are 2 and 3.
            if(length >= 2){
                addressBuilder.append(address[length - 2]);
                addressBuilder.append("-");
                addressBuilder.append(address[length - 1]);
            } else if(length == 1){
                addressBuilder.append(address[0]);
            }
            return addressBuilder.toString();
        }
    }

    public String getArea() {
        return area;
    }

    public String getDistance() {
        return distance;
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

    public String getTitle() {
        return title;
    }

    /**
     * Reads the stored string on each call. Null or empty returns 0, and "8500" returns 8500.0.
     * Any other non-numeric text makes Double.parseDouble throw NumberFormatException, which is
     * not caught here.
     */
    public double getUnitPrice() {
        return TextUtils.isEmpty(unitPrice) ? 0 : Double.parseDouble(unitPrice);
    }

    public String getUrl() {
        return url;
    }

    public boolean isFullView() {
        return isFullView;
    }

    public boolean isSandTable() {
        return isSandTable;
    }

    public boolean isShowVideo() {
        return isShowVideo;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    /**
     * The array is stored without copying, and null is accepted; getAddress treats null as an
     * empty address.
     */
    public void setAddress(String[] address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFullView(boolean fullView) {
        isFullView = fullView;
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

    public void setSandTable(boolean sandTable) {
        isSandTable = sandTable;
    }

    public void setShowVideo(boolean showVideo) {
        isShowVideo = showVideo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts any string; whether it parses is checked only when getUnitPrice is called.
     */
    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
