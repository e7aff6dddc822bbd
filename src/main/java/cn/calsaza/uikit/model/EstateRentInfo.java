/*
 * One rental listing: title, image URL, price, area, rent type, room layout, distance, community
 * name, a top flag and a target URL. It can be built empty and filled through setters, or all at
 * once through the ten-argument constructor. Every getter returns its field unchanged, so
 * unitPrice stays a string here, unlike EstateRecommendBuildingInfo, which parses its price into a
 * double.
 */
package cn.calsaza.uikit.model;

public class EstateRentInfo {
    private String title;       //标题
    private String estateShowUrl;         //图片
    private String unitPrice;       //价格
    private String area;        //面积
    private String rentType;        //出租方式
    private String room;               //户型
    private String distance;         //距离
    private String community;           //小区
    /**
     * Getter and setter drop the "is" prefix differently: isTop() reads the field and
     * setTop(boolean) writes it.
     */
    private boolean isTop;              //是否置顶
    private String url;       //跳转链接

    /**
     * Leaves every string null and isTop false.
     */
    public EstateRentInfo() {
    }

    /**
     * Nine of the ten arguments are strings, given in the order title, image, price, area, rent
     * type, room, distance, community. Swapped values compile and only appear as mislabeled text.
     */
    public EstateRentInfo(String title, String estateShowUrl, String unitPrice, String area, String rentType, String room, String distance, String community, boolean isTop, String url) {
        this.title = title;
        this.estateShowUrl = estateShowUrl;
        this.unitPrice = unitPrice;
        this.area = area;
        this.rentType = rentType;
        this.room = room;
        this.distance = distance;
        this.community = community;
        this.isTop = isTop;
        this.url = url;
    }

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

    public boolean isTop() {
        return isTop;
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

    public void setRentType(String rentType) {
        this.rentType = rentType;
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

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
