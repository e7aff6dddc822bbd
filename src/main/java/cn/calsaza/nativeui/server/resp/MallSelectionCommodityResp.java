/*
 * Holds one commodity in a selection list, read by Gson from keys such as "litpic", "huodongarr"
 * and "huodongetime". getHuoDongTypeValue maps the server's activity code to one of this class's
 * TYPE_* constants. getLeftTime turns the end timestamp in seconds into an HH:mm:ss countdown
 * measured from the current clock. Prices go through DateFormatter.formatNumber, and other counts
 * are parsed from strings on demand.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.util.DateFormatter;

public class MallSelectionCommodityResp {

    /**
     * Values returned by getHuoDongTypeValue. These are local codes and differ from the server's
     * 0, 1 and 4.
     */
    public static final int TYPE_COMMODITY_PINTUAN = 1;
    public static final int TYPE_COMMODITY_FLASH_SALE = 2;
    public static final int TYPE_COMMODITY = 3;

    @SerializedName(value = "changciname")
    private String changciName;// 	场次名称	string
    @SerializedName(value = "litpic")
    private String cover;// 	封面	string
    @SerializedName(value = "julishop")
    private String distance;// 	距离，没有则为空	string
    @SerializedName(value = "quanhave")
    private String hasQuan;// 	带券	string	0:不带券 1:带券
    @SerializedName(value = "huodongetime")
    private String huodongEndTime;// 	活动结束时间戳	int
    @SerializedName(value = "huodongprice")
    private String huodongPrice;// 	活动价格	float
    @SerializedName(value = "huodongktime")
    private String huodongStartTime;// 	活动开始时间戳	int
    /**
     * Raw element, so an array or a primitive both deserialize. getHuodongType uses it only when
     * it is neither null nor an array.
     */
    @SerializedName(value = "huodongarr")
    private JsonElement huodongTypeElement;
    // 	活动类型	0：普通,1：秒杀,4：拼团(全部是字符串)
    private String id;// 	ID	int
    @SerializedName(value = "mprice")
    private String originalPrice;// 	原价	float
    @SerializedName(value = "huodongnumber")
    private String pinTuanNumber;// 	最小成团数量	int
    @SerializedName(value = "sales")
    private String saleCount;// 	销量	string
    @SerializedName(value = "price")
    private String specialPrice;// 	正常价格	float
    @SerializedName(value = "storeTitle")
    private String storeName;// 	店铺名称	string
    private String title;// 	商品名称	string
    private String url; // 	商品url

    /**
     * The input is a span in milliseconds. For example, 3725000 ms gives 3725 s, which is hour 1,
     * minute 62 % 60 = 2 and second 5, so "01:02:05". Hours are not wrapped at 24, so 90000000 ms
     * gives "25:00:00".
     */
    private String getFormatCountDown(long millisInFuture, String format){
        // 计算差距时间
        long hour = 0;
        long minute = 0;
        long second = 0;

        // A negative span is treated as zero, so the text reads "00:00:00" once the end time has
        // passed.
        second = Math.max(millisInFuture, 0) / 1000;
        hour = second / 3600;
        minute = second / 60 % 60;
        second = second % 60;

        String hourStr = String.valueOf(hour);
        hourStr = hour < 10 ? "0" + hourStr : hourStr;
        String minuteStr = String.valueOf(minute);
        minuteStr = minute < 10 ? "0" + minuteStr : minuteStr;
        String secondStr = String.valueOf(second);
        secondStr = second < 10 ? "0" + secondStr : secondStr;

        // Each replacement inserts only digits, so a later pass cannot match text produced by an
        // earlier one.
        format = format.replace("HH", hourStr);
        format = format.replace("mm", minuteStr);
        format = format.replace("ss", secondStr);
        return format;
    }

    public String getChangciName() {
        return changciName;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public String getHasQuan() {
        return hasQuan;
    }

    /**
     * The checks are substring tests in a fixed order, so the first match wins. "0,1" gives
     * TYPE_COMMODITY, "1,4" gives TYPE_COMMODITY_FLASH_SALE and "4" gives TYPE_COMMODITY_PINTUAN.
     * An empty string, which covers a null or array element, falls to TYPE_COMMODITY.
     */
    public int getHuoDongTypeValue(){
        String huodongType = getHuodongType();
        int huoDongType;
        if(huodongType.contains("0")){
            huoDongType = TYPE_COMMODITY;
        }else if(huodongType.contains("1")){
            huoDongType = TYPE_COMMODITY_FLASH_SALE;
        }else if(huodongType.contains("4")){
            huoDongType = TYPE_COMMODITY_PINTUAN;
        }else{
            huoDongType = TYPE_COMMODITY;
        }
        return huoDongType;
    }

    public String getHuodongEndTime() {
        return huodongEndTime;
    }

    public long getHuodongEndTimeValue() {
        // Empty gives 0. The value is in seconds, as getLeftTime shows by multiplying it by 1000.
        return TextUtils.isEmpty(huodongEndTime) ? 0 : Long.parseLong(huodongEndTime);
    }

    public String getHuodongPrice() {
        return DateFormatter.formatNumber(huodongPrice);
    }

    public String getHuodongStartTime() {
        return huodongStartTime;
    }

    public String getHuodongType() {
        // A JSON array or null element yields "" instead of a type string. A primitive value is
        // converted to its string form by Gson.
        if(huodongTypeElement == null || huodongTypeElement.isJsonNull() || huodongTypeElement.isJsonArray()){
            return "";
        }
        return new Gson().fromJson(huodongTypeElement, String.class);
    }

    public String getId() {
        return id;
    }

    public String getLeftTime(){
        // Seconds are converted to milliseconds before subtracting the current time. A missing end
        // time becomes 0, so the span is negative and the result is "00:00:00".
        long huoDongEndTime = getHuodongEndTimeValue() * 1000;
        long currentTimeInMillis = System.currentTimeMillis();
        long countDown = huoDongEndTime - currentTimeInMillis;
        return getFormatCountDown(countDown, "HH:mm:ss");
    }

    public String getOriginalPrice() {
        return DateFormatter.formatNumber(originalPrice);
    }

    public String getPinTuanNumber() {
        return pinTuanNumber;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public int getSaleCountValue() {
        return TextUtils.isEmpty(saleCount) ? 0 : Integer.parseInt(saleCount);
    }

    public String getSpecialPrice() {
        return DateFormatter.formatNumber(specialPrice);
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasQuan() {
        // Only "1" means the item comes with a coupon; null or "0" gives false.
        return "1".equals(hasQuan);
    }

    public void setChangciName(String changciName) {
        this.changciName = changciName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setHasQuan(String hasQuan) {
        this.hasQuan = hasQuan;
    }

    public void setHuodongEndTime(String huodongEndTime) {
        this.huodongEndTime = huodongEndTime;
    }

    public void setHuodongPrice(String huodongPrice) {
        this.huodongPrice = huodongPrice;
    }

    public void setHuodongStartTime(String huodongStartTime) {
        this.huodongStartTime = huodongStartTime;
    }

    public void setHuodongTypeElement(JsonElement huodongTypeElement) {
        this.huodongTypeElement = huodongTypeElement;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPinTuanNumber(String pinTuanNumber) {
        this.pinTuanNumber = pinTuanNumber;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
