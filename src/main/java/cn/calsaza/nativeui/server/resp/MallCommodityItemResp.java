/*
 * Represents one commodity entry with its store details, filled by Gson from JSON keys that often
 * differ from the field names. Prices and sales are stored as raw strings; the Value and Count
 * getters parse them into numbers on each call. getHuodongType reads a field that the code accepts
 * either as a single value or as an array.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class MallCommodityItemResp {
    private String id;
    private String title;
    @SerializedName("litpic")
    private String cover;
    /**
     * Here the key price is the special price and mprice is the original price, whereas in
     * MallBargainBingeResp the key price fills originalPrice.
     */
    @SerializedName("price")
    private String specialPrice;
    @SerializedName("mprice")
    private String originalPrice;

    private String sales;
    @SerializedName("julishop")
    private String distance;
    @SerializedName("addr")
    private String address;
    private String click;

    private String url;
    @SerializedName("storeurl")
    private String storeUrl;

    /**
     * Kept as a JsonElement because the key huodongarr is handled both as a single value and as an
     * array.
     */
    @SerializedName("huodongarr")
    private JsonElement huodongTypeElement;
    @SerializedName("storeTitle")
    private String storeName;

    public String getAddress() {
        return address;
    }

    public String getClick() {
        return click;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Returns the value as a string when it is present and not an array; for example, 2 or "2"
     * gives "2". An array, JSON null or a missing key gives an empty string.
     */
    public String getHuodongType() {
        if (huodongTypeElement != null && !huodongTypeElement.isJsonNull() && !huodongTypeElement.isJsonArray()) {
            return new Gson().fromJson(huodongTypeElement, String.class);
        }
        return "";
    }

    public String getId() {
        return id;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public float getOriginalPriceValue() {
        // Empty or null gives 0; any other text must parse as a float, so "19.9" gives 19.9f and
        // non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(originalPrice) ? 0 : Float.parseFloat(originalPrice);
    }

    public String getSales() {
        return sales;
    }

    public int getSalesCount() {
        // Applies the same rule to integers: "12" gives 12, while "12.0" or other non-integer text
        // throws NumberFormatException.
        return TextUtils.isEmpty(sales) ? 0 : Integer.parseInt(sales);
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public float getSpecialPriceValue() {
        return TextUtils.isEmpty(specialPrice) ? 0 : Float.parseFloat(specialPrice);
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

    public String getUrl() {
        return url;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHuodongTypeElement(JsonElement huodongTypeElement) {
        this.huodongTypeElement = huodongTypeElement;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
