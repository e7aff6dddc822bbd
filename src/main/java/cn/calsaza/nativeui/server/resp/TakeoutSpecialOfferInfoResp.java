/*
 * Holds a priced item mapped by Gson. It exposes the first picture, the former and current price
 * strings, a parsed stock count and a URL.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TakeoutSpecialOfferInfoResp {
    @SerializedName(value = "pics")
    private String[] cover;
    @SerializedName(value = "formerprice")
    private String originalPrice;
    @SerializedName(value = "price")
    private String specialPrice;
    private String stock;
    private String url;

    /**
     * Only the first entry of the pics array is used; a null or empty array gives an empty string.
     */
    public String getCover() {
        if (cover == null || cover.length == 0) return "";
        return cover[0];
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    /**
     * A null or empty stock counts as 0. Any other value goes through Integer.parseInt, which
     * throws NumberFormatException on non-digit text such as "10.0".
     */
    public int getStock() {
        return TextUtils.isEmpty(stock) ? 0 : Integer.parseInt(stock);
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String[] cover) {
        this.cover = cover;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
