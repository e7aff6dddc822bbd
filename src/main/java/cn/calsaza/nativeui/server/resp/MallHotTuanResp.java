/*
 * Holds one hot group-buy item as Gson fills it from a server response, with @SerializedName
 * mapping JSON keys to fields and every value kept as a raw string. Getters either return those
 * strings unchanged or derive display prices, a whole-number sales count and a "1" flag from them
 * on each call.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

/**
 * @description 热门团购商品列表
 */
public class MallHotTuanResp {

    private String id;

    /**
     * Stored as text. isDaoDian() reads it as a flag that is true only for exactly "1".
     */
    @SerializedName("is_daodian")
    private String isDaoDian;

    private String url;

    private String title;

    @SerializedName("sales")
    private String saleCount;

    @SerializedName("litpic")
    private String cover;

    @SerializedName("mprice")
    private String originalPrice;

    @SerializedName("price")
    private String specialPrice;

    @SerializedName("storeTitle")
    private String storeName;

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getIsDaoDian() {
        return isDaoDian;
    }

    /**
     * Both price getters pass the stored text through DateFormatter.formatNumber on every read,
     * while the setters store the raw value, so getOriginalPrice() need not return what
     * setOriginalPrice() was given.
     */
    public String getOriginalPrice() {
        return DateFormatter.formatNumber(originalPrice);
    }

    public String getSaleCount() {
        return saleCount;
    }

    /**
     * Null or empty sales give 0. Any other text must be a whole number, since "12.5" or "1k"
     * makes Integer.parseInt throw NumberFormatException.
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

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The empty check guards against null before equals is called. "0", "true" or a missing key
     * all give false.
     */
    public boolean isDaoDian() {
        return !TextUtils.isEmpty(isDaoDian) && isDaoDian.equals("1");
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDaoDian(String isDaoDian) {
        this.isDaoDian = isDaoDian;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
