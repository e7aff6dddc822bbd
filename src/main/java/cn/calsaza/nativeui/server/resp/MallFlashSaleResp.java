/*
 * Models one flash-sale item, built by MallCellModuleInfoResp.getFlashSaleList from section 1's
 * array. Raw strings from the JSON are stored as they arrive. The getters add prices passed
 * through DateFormatter.formatNumber, integer parses of the sold and total quantities, and a
 * boolean view of the in-store flag.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

public class MallFlashSaleResp {
    private String id;
    private String title; // 名称
    @SerializedName("litpic")
    private String cover;
    private String url;
    @SerializedName("mprice")
    private String originalPrice; // 原价
    @SerializedName("huodongprice")
    private String specialPrice; // 特价
    @SerializedName("huodongsales")
    private String flashSaleCount; // 已售数量
    @SerializedName("huodonginventory")
    private String totalCount; // 总数量
    @SerializedName("is_daodian")
    private String isDaoDian; // 是否到店 1 到店 0 正常

    public String getCover() {
        return cover;
    }

    public String getFlashSaleCount() {
        return flashSaleCount;
    }

    /**
     * Empty or null gives 0; otherwise the text must be an integer, so "35" gives 35 and other
     * text throws NumberFormatException.
     */
    public int getFlashSaleCountValue() {
        return TextUtils.isEmpty(flashSaleCount) ? 0 : Integer.parseInt(flashSaleCount);
    }

    public String getId() {
        return id;
    }

    public String getIsDaoDian() {
        return isDaoDian;
    }

    /**
     * The raw mprice string goes through DateFormatter.formatNumber on each call, while the setter
     * keeps the value unformatted.
     */
    public String getOriginalPrice() {
        return DateFormatter.formatNumber(originalPrice);
    }

    public String getSpecialPrice() {
        return DateFormatter.formatNumber(specialPrice);
    }

    public String getTitle() {
        return title;
    }

    public String getTotalCount() {
        return totalCount;
    }

    /**
     * Uses the same parsing as getFlashSaleCountValue; together they give sold against total, for
     * example 35 of 100.
     */
    public int getTotalCountValue() {
        return TextUtils.isEmpty(totalCount) ? 0 : Integer.parseInt(totalCount);
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only for the exact string "1"; null, empty, "0" or any other value give false.
     */
    public boolean isDaoDian() {
        return !TextUtils.isEmpty(isDaoDian) && isDaoDian.equals("1");
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFlashSaleCount(String flashSaleCount) {
        this.flashSaleCount = flashSaleCount;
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

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
