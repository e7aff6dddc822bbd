/*
 * Describes one takeout shop as read by Gson, with @SerializedName mapping the server's JSON keys
 * onto descriptive field names. Most getters return the raw strings, and a few normalize them.
 * Flag fields become booleans by comparing with 1 or "1", and the rating defaults to "0". The
 * zkproduct value is reformatted without a trailing .0, and the raw promotions JSON is unpacked
 * into EachPromotion pairs on demand.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class TakeOutBusinessResp {

    @SerializedName(value = "shopname")
    private String businessName;
    @SerializedName(value = "delivery_time")
    private String deliveryDuration;
    @SerializedName(value = "delivery_fee")
    private String deliveryPrice;
    @SerializedName(value = "delivery_service")
    private String deliveryService;
    @SerializedName(value = "discount_value")
    private String discountValue;
    @SerializedName(value = "juli")
    private String distance;
    @SerializedName(value = "first_discount")
    private String firstDiscountDetail;
    @SerializedName(value = "foodPic")
    private String foodImgUrl;
    @SerializedName(value = "pic")
    private String imgUrl;
    /**
     * Kept as the raw string; isRec reports true only for "1", and setIsRec writes "1" or "0".
     */
    @SerializedName(value = "rec_brand")
    private String isRec;
    /**
     * These integer flags are compared with 1 in isOpenDiscount, isOpenFirstDiscount and
     * isOpenPromotion. A missing key leaves 0, which reads as false.
     */
    @SerializedName(value = "is_discount")
    private int openDiscount;
    @SerializedName(value = "is_first_discount")
    private int openFirstDiscount;
    @SerializedName(value = "open_promotion")
    private int openPromotion;
    /**
     * Stored as a raw JsonElement so that any JSON shape deserializes; getPromotions interprets it
     * later.
     */
    @SerializedName(value = "promotions")
    private JsonElement promotions;
    @SerializedName(value = "star")
    private String rating;
    private String sale;
    @SerializedName(value = "yingye")
    private String shopOpenStatus;
    @SerializedName(value = "basicprice")
    private String startPrice;
    private String url;
    @SerializedName(value = "zkproduct")
    private String zkProduct;

    public String getBusinessName() {
        return businessName;
    }

    public String getDeliveryDuration() {
        return deliveryDuration;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getDeliveryService() {
        return deliveryService;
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

    public String getFoodImgUrl() {
        return foodImgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns null unless promotions is a JSON array. Otherwise each entry must itself be an array
     * whose first two elements become man and jian. Example: [["30","5"],["50","10"]] yields two
     * EachPromotion objects, the first with man 30 and jian 5. A value stored through
     * setPromotions is a JsonObject, so this returns null for it.
     */
    public TakeOutBusinessResp.EachPromotion[] getPromotions() {
        if (!promotions.isJsonArray()) return null;
        JsonArray promotionsJsonArray = promotions.getAsJsonArray();
        EachPromotion[] eachPromotions = new EachPromotion[promotionsJsonArray.size()];

        for (int i = 0; i < promotionsJsonArray.size(); i++) {
            JsonArray eachJsonPromotion = promotionsJsonArray.get(i).getAsJsonArray();
            eachPromotions[i] = new EachPromotion(eachJsonPromotion.get(0).getAsString(),
                    eachJsonPromotion.get(1).getAsString());
        }
        return eachPromotions;
    }

    /**
     * Falls back to "0" when star is null or empty; any other string is returned unchanged.
     */
    public String getRating() {
        return TextUtils.isEmpty(rating) ? "0" : rating;
    }

    public String getSale() {
        return sale;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Returns null for a missing, empty or zero value. Otherwise it parses the value as a float
     * and drops a zero fraction, so "8.0" gives "8" and "8.5" stays "8.5". A non-numeric string
     * makes Float.parseFloat throw NumberFormatException.
     */
    public String getZkProduct() {
        if (TextUtils.isEmpty(zkProduct)) return null;
        float zkf = Float.parseFloat(zkProduct);
        if (zkf != 0) {
            // The truncated int equals the float only when there is no fractional part.
            int zki = (int) zkf;
            if (zki == zkf)
                return String.valueOf(zki);
            else return String.valueOf(zkf);
        } else return null;
    }

    /**
     * The shop counts as open only when yingye is exactly "1"; null, empty or any other value
     * reads as closed.
     */
    public boolean isOpen() {
        return !TextUtils.isEmpty(shopOpenStatus) && shopOpenStatus.equals("1");
    }

    public boolean isOpenDiscount() {
        return openDiscount == 1;
    }

    public boolean isOpenFirstDiscount() {
        return openFirstDiscount == 1;
    }

    public boolean isOpenPromotion() {
        return openPromotion == 1;
    }

    public boolean isRec() {
        return !TextUtils.isEmpty(isRec) && "1".equals(isRec);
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

    public void setDeliveryService(String deliveryService) {
        this.deliveryService = deliveryService;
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

    public void setFoodImgUrl(String foodImgUrl) {
        this.foodImgUrl = foodImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Stores the boolean in the "1"/"0" string form that isRec compares against.
     */
    public void setIsRec(boolean rec) {
        isRec = rec ? "1" : "0";
    }

    public void setOpenDiscount(int openDiscount) {
        this.openDiscount = openDiscount;
    }

    public void setOpenFirstDiscount(int openFirstDiscount) {
        this.openFirstDiscount = openFirstDiscount;
    }

    public void setOpenPromotion(int openPromotion) {
        this.openPromotion = openPromotion;
    }

    public void setPromotions(JsonObject promotions) {
        this.promotions = promotions;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public void setShopOpenStatus(String shopOpenStatus) {
        this.shopOpenStatus = shopOpenStatus;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZkProduct(String zkProduct) {
        this.zkProduct = zkProduct;
    }

    /**
     * One promotion rule, built by getPromotions from a two-element JSON array; man holds the
     * first element and jian the second, both as strings.
     */
    public static class EachPromotion {
        private String man;
        private String jian;

        public EachPromotion(String man, String jian) {
            this.man = man;
            this.jian = jian;
        }

        public String getJian() {
            return jian;
        }

        public String getMan() {
            return man;
        }

        public void setJian(String jian) {
            this.jian = jian;
        }

        public void setMan(String man) {
            this.man = man;
        }
    }
}
