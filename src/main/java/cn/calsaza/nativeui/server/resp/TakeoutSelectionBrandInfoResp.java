/*
 * Holds shop details mapped by Gson from the keys basicprice, pic and juli, plus shopname and url
 * matched by name. Only the price getter changes its value.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TakeoutSelectionBrandInfoResp {

    @SerializedName(value = "basicprice")
    private String basicPrice;
    @SerializedName(value = "pic")
    private String cover;
    @SerializedName(value = "juli")
    private String distance;
    private String shopname;
    private String url;

    /**
     * Returns "0" when basicprice is null or empty, so callers always receive a string to display.
     * Other values pass through unparsed.
     */
    public String getBasicPrice() {
        return TextUtils.isEmpty(basicPrice) ? "0" : basicPrice;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public String getShopname() {
        return shopname;
    }

    public String getUrl() {
        return url;
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
