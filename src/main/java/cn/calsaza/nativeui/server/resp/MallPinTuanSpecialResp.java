/*
 * Holds one group-buy special item as Gson reads it from keys such as "litpic", "mprice" and
 * "huodongprice". Prices are returned through DateFormatter.formatNumber. The sales count and the
 * in-store flag also have parsed forms alongside their raw strings.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

public class MallPinTuanSpecialResp {

    @SerializedName(value = "litpic")
    private String cover;// 封面

    private String id;

    /**
     * The raw flag string; isDaoDian() turns it into a boolean.
     */
    @SerializedName(value = "is_daodian")
    private String isDaoDian;

    @SerializedName(value = "huodongnumber")
    private String numberOfTuan;// 拼团数量

    @SerializedName(value = "mprice")
    private String originalPrice;

    @SerializedName(value = "huodongsales")
    private String saleCount;//销量

    @SerializedName(value = "huodongprice")
    private String specialPrice;

    private String title;

    private String url;

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getIsDaoDian() {
        return isDaoDian;
    }

    public String getNumberOfTuan() {
        return numberOfTuan;
    }

    public String getOriginalPrice() {
        // The raw price string is never returned directly; both price getters pass it through
        // DateFormatter.formatNumber first.
        return DateFormatter.formatNumber(originalPrice);
    }

    public String getSaleCount() {
        return saleCount;
    }

    public int getSaleCountValue() {
        // Null or empty sales count as 0; a non-integer string makes parseInt throw.
        return TextUtils.isEmpty(saleCount) ? 0 : Integer.parseInt(saleCount);
    }

    public String getSpecialPrice() {
        return DateFormatter.formatNumber(specialPrice);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDaoDian() {
        // True only for the exact string "1"; null, empty or any other value gives false.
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

    public void setNumberOfTuan(String numberOfTuan) {
        this.numberOfTuan = numberOfTuan;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
