package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

/**
 * Gson model for one flash sale (秒杀) product in a custom home page list, shaped like the group-buy
 * product: inventory and the prices are converted on read.
 */
public class CustomHomeFlashCommodityResp {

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

    private String url;

    public String getImage() {
        return image;
    }

    public String getInventory() {
        return inventory;
    }

    /**
     * Empty or null inventory counts as 0.
     */
    public int getInventoryValue() {
        return TextUtils.isEmpty(inventory) ? 0 : Integer.parseInt(inventory);
    }

    public String getOriginalPrice() {
        return DateFormatter.formatNumber(originalPrice);
    }

    public String getPrice() {
        return DateFormatter.formatNumber(price);
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
