/*
 * Holds one product entry that Gson fills from server JSON, with every value kept as a string and
 * mapped from its wire key by the annotations. Most getters return the stored text unchanged.
 * getInventoryValue() parses the inventory, and the two price getters pass their text through
 * DateFormatter.formatNumber on every read. Setters store raw text, so a value set through
 * setPrice() comes back from getPrice() only after that formatting.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

public class CustomHomePinTuanCommodityResp {

    private String id;

    @SerializedName("litpic")
    private String image;

    private String title;

    @SerializedName("huodonginventory")
    private String inventory;

    @SerializedName("huodongprice")
    private String price;

    @SerializedName("mprice")
    private String originalPrice;

    @SerializedName("sales")
    private String saleCount;

    @SerializedName("huodongnumber")
    private String tuanGroupCount;

    private String url;

    private String storeTitle;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getInventory() {
        return inventory;
    }

    /**
     * Null or empty gives 0; otherwise "12" gives 12. Text that is not a plain integer, such as
     * "12.5", makes Integer.parseInt throw NumberFormatException.
     */
    public int getInventoryValue() {
        return TextUtils.isEmpty(inventory) ? 0 : Integer.parseInt(inventory);
    }

    /**
     * Formatting runs on each call and never overwrites the raw value; getOriginalPrice() works
     * the same way.
     */
    public String getPrice() {
        return DateFormatter.formatNumber(price);
    }

    public String getOriginalPrice() {
        return DateFormatter.formatNumber(originalPrice);
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getTuanGroupCount() {
        return tuanGroupCount;
    }

    public String getUrl() {
        return url;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setTuanGroupCount(String tuanGroupCount) {
        this.tuanGroupCount = tuanGroupCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

}
