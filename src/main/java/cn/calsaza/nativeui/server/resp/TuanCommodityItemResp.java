/*
 * Models one group-buy item: title, link, sales count, cover, distance, the list of users who
 * joined, and three price strings from the JSON (market price, regular price and group price). The
 * price getters parse the stored strings on every call and return them without a zero fraction.
 * getYouHuiValue derives a discount amount from all three prices. Parsing happens on each call, so
 * a non-numeric price string makes these getters throw NumberFormatException.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 单个团购商品
 */
public class TuanCommodityItemResp{
    private String title;
    @SerializedName("subtitle")
    private String subTitle;
    private String url;
    @SerializedName("market")
    private String marketPrice;
    @SerializedName("price")
    private String price;
    @SerializedName("pinprice")
    private String pinPrice;
    private int sale; //已售份数
    @SerializedName("litpic")
    private String cover;
    @SerializedName("pinList")
    private List<TuanUserResp> tuanUserList; //拼团列表
    @SerializedName("pinnum")
    private int tuanCount;  //已拼团人数
    private String distance; //距离

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public String getMarketPrice() {
        // Null or empty returns "" rather than "0", so the display shows nothing.
        if(TextUtils.isEmpty(marketPrice)){
            return "";
        }
        Float price = Float.valueOf(marketPrice);
        // Whole values drop the fraction, so "99.0" becomes "99" while "99.5" stays "99.5".
        // Parsing goes through float, so long decimals can come back rounded to float precision.
        if(price.intValue() == price){
            return String.valueOf(price.intValue());
        }
        return String.valueOf(price);
    }

    public String getPinPrice() {
        if(TextUtils.isEmpty(pinPrice)){
            return "";
        }
        Float price = Float.valueOf(pinPrice);
        if(price.intValue() == price){
            return String.valueOf(price.intValue());
        }
        return String.valueOf(price);
    }

    public Double getPinPriceValue(){
        // Null or empty yields 0.0 here, unlike getPinPrice, which yields an empty string.
        return TextUtils.isEmpty(pinPrice) ? 0:Double.parseDouble(pinPrice);
    }

    public String getPrice() {
        if(TextUtils.isEmpty(price)){
            return "";
        }
        Float result = Float.valueOf(price);
        if(result.intValue() == result){
            return String.valueOf(result.intValue());
        }
        return String.valueOf(result);
    }

    public int getSale() {
        return sale;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTuanCount() {
        return tuanCount;
    }

    public List<TuanUserResp> getTuanUserList() {
        return tuanUserList;
    }

    public String getUrl() {
        return url;
    }

    public String getYouHuiValue() {
        // A missing price counts as 0, so the comparisons below need no null checks.
        float price = TextUtils.isEmpty(this.price) ? 0:Float.parseFloat(this.price);
        float pinPrice = TextUtils.isEmpty(this.pinPrice) ? 0:Float.parseFloat(this.pinPrice);
        float marketPrice = TextUtils.isEmpty(this.marketPrice) ? 0:Float.parseFloat(this.marketPrice);
        float result;
        // With a group price, the discount is the regular price minus the group price; without
        // one, it is the market price minus the regular price. For example, price 50 and pinPrice
        // 40 give 10; price 50 with no pinPrice and market 80 give 30.
        if(pinPrice > 0){
            result = price - pinPrice;
        }
        else{
            result = marketPrice - price;
        }
        // If the first difference is negative, the other pairing is tried. In the branch without a
        // group price, pinPrice is at most 0, so when it is 0 the fallback equals the regular
        // price.
        if(result < 0){
            if(pinPrice > 0){
                result = marketPrice - price;
            }
            else{
                result = price - pinPrice;
            }
        }
        // Clamped to 0 so a negative discount is never shown.
        if(result < 0){
            result = 0;
        }
        int iResult = (int)result;
        // The cast truncates toward zero, so only exact whole numbers pass this test; 10.0 returns
        // "10".
        if(iResult == result){
            return String.valueOf(iResult);
        }
        // Non-integers get two decimals unless the second decimal is 0, in which case they get
        // one: 12.5 formats as "12.50" and is returned as "12.5", while 12.34 stays "12.34".
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.2f", result).endsWith("0") ? String.format("%.1f", result):String.format("%.2f", result);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setPinPrice(String pinPrice) {
        this.pinPrice = pinPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTuanCount(int tuanCount) {
        this.tuanCount = tuanCount;
    }

    public void setTuanUserList(List<TuanUserResp> tuanUserList) {
        this.tuanUserList = tuanUserList;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
