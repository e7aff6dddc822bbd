/*
 * Models one product in a product list as Gson fills it, keeping values as raw strings plus the
 * huodongarr value as a JsonElement. Getters format prices and distance through DateFormatter on
 * each read, parse the sales count, and derive boolean flags from the text fields.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

/**
 * @description 列表商品实体类
 */
public class MallListCommodityResp {

    private String id;

    /**
     * A JsonElement accepts any JSON type here. getHuodongType() reads only values that are not
     * arrays.
     */
    @SerializedName("huodongarr")
    private JsonElement huodongTypeElement;

    private String url;

    private String title;

    @SerializedName("litpic")
    private String cover;

    @SerializedName("storeurl")
    private String storeUrl;

    @SerializedName("storeTitle")
    private String storeName;

    @SerializedName("quanhave")
    private String hasQuan;

    @SerializedName("sales")
    private String saleCount;

    @SerializedName("price")
    private String specialPrice;

    @SerializedName("mprice")
    private String originalPrice;

    @SerializedName("huodongprice")
    private String huodongPrice;

    @SerializedName("julishop")
    private String distance;

    @SerializedName("typesales")
    private String typeSales;

    @SerializedName("youhave")
    private String isShipFree;

    @SerializedName("huodongnumber")
    private String pinTuanNumber;


    public String getCover() {
        return cover;
    }

    /**
     * Formatted on each read through DateFormatter.formatDistance. setDistance stores the raw
     * text, so the two need not match.
     */
    public String getDistance() {
        return DateFormatter.formatDistance(distance);
    }

    public String getHasQuan() {
        return hasQuan;
    }

    /**
     * Returns "" for a missing, JSON null or array value. Otherwise Gson converts the element to a
     * String, so a primitive such as 2 comes back as "2".
     */
    public String getHuodongType() {
        if (huodongTypeElement == null || huodongTypeElement.isJsonNull() || huodongTypeElement.isJsonArray()) {
            return "";
        }
        return new Gson().fromJson(huodongTypeElement, String.class);

    }

    public JsonElement getHuodongTypeElement() {
        return huodongTypeElement;
    }

    public String getId() {
        return id;
    }

    public String getIsShipFree() {
        return isShipFree;
    }

    /**
     * All three price getters go through DateFormatter.formatNumber, while the setters store the
     * text as given.
     */
    public String getOriginalPrice() {
        return DateFormatter.formatNumber(originalPrice);
    }

    public String getPinTuanNumber() {
        return pinTuanNumber;
    }

    public String getHuodongPrice() {
        return DateFormatter.formatNumber(huodongPrice);
    }

    public String getSaleCount() {
        return saleCount;
    }

    /**
     * Null or empty gives 0. Text that is not a whole number makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getSaleCountValue() {
        return TextUtils.isEmpty(saleCount) ? 0 : Integer.parseInt(saleCount);
    }

    public String getSpecialPrice() {
        return DateFormatter.formatNumber(specialPrice);
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeSales() {
        return typeSales;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasQuan() {
        return !TextUtils.isEmpty(hasQuan) && hasQuan.equals("1");
    }

    /**
     * Matches substrings, not whole codes: "1,3" is true, and so is "12" because it contains "2".
     * Null or empty gives false.
     */
    public boolean isCityDelivery() {
        return !TextUtils.isEmpty(typeSales) && (typeSales.contains("2")||typeSales.contains("3"));
    }

    /**
     * True only for exactly "1", the same rule as hasQuan().
     */
    public boolean isShipFree() {
        return !TextUtils.isEmpty(isShipFree) && isShipFree.equals("1");
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setHasQuan(String hasQuan) {
        this.hasQuan = hasQuan;
    }

    public void setHuodongPrice(String huodongPrice) {
        this.huodongPrice = huodongPrice;
    }

    public void setHuodongTypeElement(JsonElement huodongTypeArr) {
        this.huodongTypeElement = huodongTypeArr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShipFree(String isShipFree) {
        this.isShipFree = isShipFree;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPinTuanNumber(String pinTuanNumber) {
        this.pinTuanNumber = pinTuanNumber;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeSales(String typeSales) {
        this.typeSales = typeSales;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
