/*
 * Gson model for one second-hand news line: title, link, price, colour and a bold flag. The price
 * unit text becomes an int and the bold flag becomes a boolean.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 二手新闻
 */
public class ResoldNewsResp {

    private String color;
    private String url;
    private String title;
    private String price;
    @SerializedName("price_switch")
    private String priceType;
    @SerializedName("titleBlod")
    private String isTitleBold;

    public String getColor() {
        return color;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceType(){
        // Empty gives 0, unlike the listing classes, which default to 1. Non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        return TextUtils.isEmpty(priceType) ? 0 : Integer.parseInt(priceType);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isTitleBold() {
        // Only the exact string "1" marks the title bold; null gives false.
        return this.isTitleBold != null && this.isTitleBold.equals("1");
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIsTitleBold(String isTitleBold) {
        this.isTitleBold = isTitleBold;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
