/*
 * Plain holder for a takeout shop: name, delivery time and fee, starting price, distance, rating,
 * sales, logo, link, discount texts and flags, and the promotion entries typed as
 * TakeOutBusinessResp.EachPromotion. Values are kept as strings exactly as given and the three
 * boolean flags start false. Nothing is parsed or checked, so callers must format and check values
 * themselves.
 */
package cn.calsaza.uikit.model;

import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;

/**
 * @Description: 外卖商铺信息
 */
public class TakeOutBusiness {

    //名字
    private String businessName;
    //外卖配送时间
    private String deliveryDuration;
    //配送费
    private String deliveryPrice;
    //满减优惠
    private String discountValue;
    //距离
    private String distance;
    //是否是新客保价优惠
    private String firstDiscountDetail;
    //是否有优惠
    private boolean hasDiscount;
    //是否有满减优惠
    private boolean hasFullReduction;
    //是否有新用户保价特惠
    private boolean hasNewUserSpecial;
    //链接地址
    private String link;
    //图片地址
    private String logoUrl;
    //优惠数据
    private TakeOutBusinessResp.EachPromotion[] promotions;
    //评分
    private String rating;
    //销量
    private String sale;
    //配送准入价格
    private String startPrice;

    public TakeOutBusiness() {
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getDeliveryDuration() {
        return deliveryDuration;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getDistance() {
        return distance;
    }

    public String getFirstDiscountDetail() {
        return firstDiscountDetail;
    }

    public String getLink() {
        return link;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Returns the array itself, so changes to its elements are seen by everyone who holds this
     * object.
     */
    public TakeOutBusinessResp.EachPromotion[] getPromotions() {
        return promotions;
    }

    public String getRating() {
        return rating;
    }

    public String getSale() {
        return sale;
    }

    public String getStartPrice() {
        return startPrice;
    }

    /**
     * Stays false until setHasDiscount is called; the three flags are set one by one and are never
     * worked out from discountValue, firstDiscountDetail or promotions.
     */
    public boolean isHasDiscount() {
        return hasDiscount;
    }

    public boolean isHasFullReduction() {
        return hasFullReduction;
    }

    public boolean isHasNewUserSpecial() {
        return hasNewUserSpecial;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setDeliveryDuration(String deliveryDuration) {
        this.deliveryDuration = deliveryDuration;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFirstDiscountDetail(String firstDiscountDetail) {
        this.firstDiscountDetail = firstDiscountDetail;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public void setHasFullReduction(boolean hasFullReduction) {
        this.hasFullReduction = hasFullReduction;
    }

    public void setHasNewUserSpecial(boolean hasNewUserSpecial) {
        this.hasNewUserSpecial = hasNewUserSpecial;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Keeps the caller's array by reference rather than copying it; null is accepted, and
     * getPromotions then returns null.
     */
    public void setPromotions(TakeOutBusinessResp.EachPromotion[] promotions) {
        this.promotions = promotions;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }
}
