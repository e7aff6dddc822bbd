/*
 * Models one entry of a local offers list, and isStore() tells store entries from the rest by
 * dataType. Gson fills it with raw strings, plus JsonElements for dataType, xlid, zkid and
 * huodongarr so that any JSON type there is accepted. The boolean helpers check those elements'
 * shape before reading them. Two optional slots, xl and zk, each carry an id, a title and two
 * prices, and isXlExist() and isZkExist() say whether each slot is filled.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

/**
 * @description 本地优惠实体类
 */
public class MallLocalYouhuiResp {

    private String id;

    /**
     * A JsonElement rather than a String. isStore() treats only a primitive equal to "store" as a
     * store.
     */
    @SerializedName("dataType")
    private JsonElement dataType;

    private String title;

    @SerializedName("litpic")
    private String cover;

    @SerializedName("logo")
    private String storeCover;

    @SerializedName("storeTitle")
    private String storeName;

    @SerializedName("quanhave")
    private String hasQuan;

    @SerializedName("address")
    private String addressName;

    @SerializedName("sales")
    private String saleCount;

    @SerializedName("price")
    private String specialPrice;

    @SerializedName("mprice")
    private String originalPrice;

    @SerializedName("huodongnumber")
    private String pinTuanNumber;

    /**
     * Only the id's JSON shape decides whether this slot is present, through isXlExist(). The xl
     * title and prices are plain strings, returned without the DateFormatter formatting applied to
     * the main prices.
     */
    @SerializedName("xlid")
    private JsonElement xlId;

    @SerializedName("xlpromprice")
    private String xlOriginalPrice;

    @SerializedName("xlproprice")
    private String xlSpecialPrice;

    @SerializedName("xlprotitle")
    private String xlTitle;

    /**
     * The zk slot follows the same rules as xl, through isZkExist().
     */
    @SerializedName("zkid")
    private JsonElement zkId;

    @SerializedName("zkpromprice")
    private String zkOriginalPrice;

    @SerializedName("zkproprice")
    private String zkSpecialPrice;

    @SerializedName("zkprotitle")
    private String zkTitle;

    /**
     * Two distances are kept: getDistance() returns this one raw, while julishop goes through
     * DateFormatter.formatDistance in getTuanDistance().
     */
    @SerializedName("distance")
    private String distance;

    @SerializedName("julishop")
    private String tuanDistance;

    /**
     * Returned as the raw JsonElement, so callers must check its type themselves.
     */
    @SerializedName("huodongarr")
    private JsonElement huodongType;

    private String url;


    public String getAddressName() {
        return addressName;
    }

    public String getCover() {
        return cover;
    }

    public JsonElement getDataType() {
        return dataType;
    }

    public String getDistance() {
        return distance;
    }

    public String getHasQuan() {
        return hasQuan;
    }

    public JsonElement getHuodongType() {
        return huodongType;
    }

    public String getId() {
        return id;
    }

    public String getOriginalPrice() {
        return DateFormatter.formatNumber(originalPrice);
    }

    public String getPinTuanNumber() {
        return pinTuanNumber;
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

    public String getStoreCover() {
        return storeCover;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }

    public String getTuanDistance() {
        return DateFormatter.formatDistance(tuanDistance);
    }

    public String getUrl() {
        return url;
    }

    public JsonElement getXlId() {
        return xlId;
    }

    public String getXlOriginalPrice() {
        return xlOriginalPrice;
    }

    public String getXlSpecialPrice() {
        return xlSpecialPrice;
    }

    public String getXlTitle() {
        return xlTitle;
    }

    public JsonElement getZkId() {
        return zkId;
    }

    public String getZkOriginalPrice() {
        return zkOriginalPrice;
    }

    public String getZkSpecialPrice() {
        return zkSpecialPrice;
    }

    public String getZkTitle() {
        return zkTitle;
    }

    /**
     * True only for exactly "1". Null or empty gives false.
     */
    public boolean hasQuan() {
        return !TextUtils.isEmpty(hasQuan) && hasQuan.equals("1");
    }

    /**
     * The checks run in order, so getAsString() is reached only on a primitive. A number or
     * boolean primitive is read as its text and never equals "store", and an object or array gives
     * false.
     */
    public boolean isStore() {
        return dataType != null && !dataType.isJsonNull() && dataType.isJsonPrimitive() && dataType.getAsString().equals("store");
    }

    /**
     * A slot counts as present when its id is any primitive, even "" or 0. A missing key, JSON
     * null, object or array means absent.
     */
    public boolean isXlExist() {
        return xlId != null && !xlId.isJsonNull() && xlId.isJsonPrimitive();
    }

    public boolean isZkExist() {
        return zkId != null && !zkId.isJsonNull() && zkId.isJsonPrimitive();
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDataType(JsonElement dataType) {
        this.dataType = dataType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setHasQuan(String hasQuan) {
        this.hasQuan = hasQuan;
    }

    public void setHuodongType(JsonElement huodongType) {
        this.huodongType = huodongType;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setStoreCover(String storeCover) {
        this.storeCover = storeCover;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTuanDistance(String tuanDistance) {
        this.tuanDistance = tuanDistance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setXlId(JsonElement xlId) {
        this.xlId = xlId;
    }

    public void setXlOriginalPrice(String xlOriginalPrice) {
        this.xlOriginalPrice = xlOriginalPrice;
    }

    public void setXlSpecialPrice(String xlSpecialPrice) {
        this.xlSpecialPrice = xlSpecialPrice;
    }

    public void setXlTitle(String xlTitle) {
        this.xlTitle = xlTitle;
    }

    public void setZkId(JsonElement zkId) {
        this.zkId = zkId;
    }

    public void setZkOriginalPrice(String zkOriginalPrice) {
        this.zkOriginalPrice = zkOriginalPrice;
    }

    public void setZkSpecialPrice(String zkSpecialPrice) {
        this.zkSpecialPrice = zkSpecialPrice;
    }

    public void setZkTitle(String zkTitle) {
        this.zkTitle = zkTitle;
    }
}
