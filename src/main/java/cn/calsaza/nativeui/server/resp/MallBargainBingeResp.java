/*
 * Models one bargain-activity item; MallCellModuleInfoResp.getBargainBingeList builds one of these
 * with Gson for each JSON object in section 3's array. Raw strings from the reply are stored
 * unchanged, and only the two price getters pass their values through DateFormatter.formatNumber.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

public class MallBargainBingeResp {
    private String id;
    private String title;
    @SerializedName("litpic")
    private String cover;
    /**
     * The key price fills originalPrice and the key floorprice fills specialPrice.
     */
    @SerializedName("price")
    private String originalPrice;
    @SerializedName("floorprice")
    private String specialPrice;
    @SerializedName("huodongsales")
    private String saleCount;
    @SerializedName("is_daodian")
    private String isDaoDian;
    private String url;

    /**
     * is_daodian is kept as a string and read as true only when it equals "1"; null, empty, "0" or
     * any other text give false.
     */
    private boolean isDaoDian() {
        return !TextUtils.isEmpty(isDaoDian) && isDaoDian.equals("1");
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getIsDaoDian() {
        return isDaoDian;
    }

    /**
     * Formats the raw price string on each call; the setter stores the value unformatted, so set
     * raw values only.
     */
    public String getOriginalPrice() {
        return DateFormatter.formatNumber(originalPrice);
    }

    public String getSaleCount() {
        return saleCount;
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

    public void setCover(String cover) {
        this.cover = cover;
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
