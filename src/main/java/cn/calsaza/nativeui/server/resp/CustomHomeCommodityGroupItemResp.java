/*
 * Plain Gson model of one commodity in a group, keeping every server field as a string and pairing
 * a text getter with a parsing one where arithmetic is needed. Prices go to
 * DateFormatter.formatNumber for display and through Float.parseFloat for the values used by
 * getPriceDifference. The setters let code fill the same fields by hand.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

public class CustomHomeCommodityGroupItemResp {
    private String id;//商品自增id
    @SerializedName("litpic")
    private String cover;//商品图片
    private String title;//商品名称
    @SerializedName("price")
    private String specialPrice;//商品售价
    @SerializedName("mprice")
    private String originalPrice;//商品原价
    @SerializedName("sales")
    private String saleCount;//商品销量
    @SerializedName("typename")
    private String typeName;//商品分类
    @SerializedName("inventory")
    private String inventory;//商品库存
    private String url;//链接地址
    private String click;//商品浏览量

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getInventory() {
        return inventory;
    }

    public int getInventoryValue() {
        // An empty or missing inventory counts as 0. Non-integer text such as "1.5" throws
        // NumberFormatException.
        return TextUtils.isEmpty(inventory) ? 0 : Integer.parseInt(inventory);
    }

    public String getSpecialPrice() {
        return DateFormatter.formatNumber(specialPrice);
    }

    public float getSpecialPriceValue() {
        // This numeric price is what getPriceDifference uses. An empty value gives 0.
        return TextUtils.isEmpty(specialPrice) ? 0 : Float.parseFloat(specialPrice);
    }

    public String getOriginalPrice() {
        return DateFormatter.formatNumber(originalPrice);
    }

    public float getOriginalPriceValue() {
        return TextUtils.isEmpty(originalPrice) ? 0 : Float.parseFloat(originalPrice);
    }

    public String getPriceDifference() {
        // A missing original price parses to 0, which is below any positive special price, so the
        // difference falls to 0.
        float priceDifferenceValue = getOriginalPriceValue() >= getSpecialPriceValue()
                ? getOriginalPriceValue() - getSpecialPriceValue()
                : 0;
        // A difference of zero or less means no saving and yields null. For example, original
        // "100" and special "80" give 20.0, which is formatted from the string "20.0".
        return priceDifferenceValue <= 0 ? null : DateFormatter.formatNumber(String.valueOf(priceDifferenceValue));
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getClick() {
        return click;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
