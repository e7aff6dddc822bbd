/*
 * Holds one bargain product item, filled by Gson from the server's field names or by hand through
 * the setters. Every field is stored as a string. The two price getters pass the stored text
 * through DateFormatter.formatNumber on each read, while the other getters return what was stored
 * or parse it.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

/**
 * 首页自定义砍价商品Item数据
 */
public class CustomHomeBargainCommodityResp {

    private String id;
    private String url;
    private String title;
    @SerializedName("litpic")
    private String image;
    @SerializedName("floorprice")
    private String bargainPrice;
    @SerializedName("price")
    private String originalPrice;
    @SerializedName("kanjiastate")
    private String bargainState;
    @SerializedName("huodonginventory")
    private String inventory;
    @SerializedName("sales")
    private String saleCount;
    private String storeTitle;
    @SerializedName("isself")
    private String isSelf;

    /**
     * Formats on every call and leaves the stored value unchanged, so setBargainPrice takes the
     * raw server form.
     */
    public String getBargainPrice() {
        return DateFormatter.formatNumber(bargainPrice);
    }

    public String getBargainState() {
        return bargainState;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInventory() {
        return inventory;
    }

    /**
     * Null or empty inventory gives 0; any other text must be an integer, or Integer.parseInt
     * throws NumberFormatException.
     */
    public int getInventoryValue() {
        return TextUtils.isEmpty(inventory) ? 0 : Integer.parseInt(inventory);
    }

    public String getOriginalPrice() {
        return DateFormatter.formatNumber(originalPrice);
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the exact string "1" makes this true; "true", "2" or null give false.
     */
    public boolean isSelf() {
        return !TextUtils.isEmpty(isSelf) && "1".equals(isSelf);
    }

    public void setBargainPrice(String bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public void setBargainState(String bargainState) {
        this.bargainState = bargainState;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    /**
     * Stores "1" or "0" so that the value goes back through isSelf the same way the server's
     * string does.
     */
    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf ? "1" : "0";
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
