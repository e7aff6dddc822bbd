/*
 * Represents one second-hand item in a city listing, filled by Gson from keys like "litpic",
 * "price_switch", "pcount" and "pubdate1". The price is decoded straight to a float. The picture
 * count is held as a string and parsed on demand; its setter clamps negatives, so a count written
 * through it never reads below zero.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CityResoldItemResp {
    @SerializedName("litpic")
    private String resoldItemShowUrl;
    private float price;
    @SerializedName("price_switch")
    private int priceType;
    private String title;
    private String id;
    private String address;
    private String color;
    @SerializedName("pcount")
    private String picCount;
    @SerializedName("pubdate1")
    private String publishDate;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    /**
     * A null or empty count yields 0. Otherwise the text is parsed, so "3" gives 3 and non-numeric
     * text throws NumberFormatException.
     */
    public int getPicCount() {
        return TextUtils.isEmpty(picCount) ? 0 : Integer.parseInt(picCount);
    }

    public float getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getResoldItemShowUrl() {
        return resoldItemShowUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Math.max clamps negatives: setPicCount(-2) stores "0", so getPicCount returns 0.
     */
    public void setPicCount(int count) {
        this.picCount = String.valueOf(Math.max(0, count));
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setResoldItemShowUrl(String url) {
        this.resoldItemShowUrl = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
