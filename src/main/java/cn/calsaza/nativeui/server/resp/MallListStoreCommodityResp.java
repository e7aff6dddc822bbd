/*
 * Holds one product shown inside a store entry of the store list.
 * MallListBusinessResp.getStoreCommodityList() builds these from its xiaoliangarr array, and the
 * getters add price formatting and a "1" flag on top of the raw strings.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

/**
 * @description 商家列表中店铺商品的实体类
 */
public class MallListStoreCommodityResp {

    private String id;

    private String price;

    private String title;

    @SerializedName("litpicpath")
    private String commodityCover;

    @SerializedName("daodian")
    private String isInStore;

    public String getCommodityCover() {
        return commodityCover;
    }

    public String getId() {
        return id;
    }

    public String getIsInStore() {
        return isInStore;
    }

    /**
     * Formatted through DateFormatter.formatNumber on each read. The setter keeps the raw text.
     */
    public String getPrice() {
        return DateFormatter.formatNumber(price);
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when the daodian value is exactly "1". Null or empty gives false.
     */
    public boolean isInStore() {
        return !TextUtils.isEmpty(isInStore) && isInStore.equals("1");
    }

    public void setCommodityCover(String commodityCover) {
        this.commodityCover = commodityCover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsInStore(String isInStore) {
        this.isInStore = isInStore;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
