/*
 * Holds one store record that Gson fills from JSON keys such as "logo", "title", "lat" and
 * "score1". Most values are kept as the raw strings from the response. Typed getters parse them on
 * each call, and an empty or null string falls back to a fixed default. The two distance fields
 * carry no key mapping, so they are read from keys with their own names or set through their
 * setters.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MallMapStoreResp {

    @SerializedName("logo")
    private String cover;//	店铺logo

    @SerializedName(value = "title")
    private String storeName;//	店铺名称

    @SerializedName(value = "address")
    private String addressName;//		位置名称

    @SerializedName(value = "lng")
    private String longitude;// 经度	float

    @SerializedName(value = "lat")
    private String latitude;// 	纬度	float

    private double distanceValue;// 	距离

    /**
     * Filled from a "distance" key or by setDistance; nothing in this class derives it from
     * distanceValue.
     */
    private String distance;// 基于距离的处理后字符串

    @SerializedName(value = "score1")
    private String storeRating;// 店铺总评分

    @SerializedName(value = "rating")
    private String positiveRatingRate;// 	好评率0-1字符串,0.99表示99%

    @SerializedName(value = "disresult")
    private String youhuiCount;// 	优惠券数量

    @SerializedName(value = "feiresult")
    private String consumeCount;// 消费券数量

    @SerializedName(value = "collectnum")
    private String collectCount;// 关注数量

    @SerializedName(value = "shoptype")
    private String isTuanAvailable;// 1：可用0：不可用

    private String id;

    private String url;

    public String getAddressName() {
        return addressName;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public int getCollectCountValue() {
        // Null or empty counts as 0. Any other text must be a plain integer: "12" gives 12, while
        // "1.5" makes Integer.parseInt throw NumberFormatException.
        return TextUtils.isEmpty(collectCount) ? 0 : Integer.parseInt(collectCount);
    }

    public String getConsumeCount() {
        return consumeCount;
    }

    public int getConsumeCountValue() {
        return TextUtils.isEmpty(consumeCount) ? 0 : Integer.parseInt(consumeCount);
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public double getDistanceValue() {
        return distanceValue;
    }

    /**
     * 保留一位小数
     */
    public String getFormatStoreRating() {
        // A missing rating shows as 5, so null gives "5.0". A rating of "4.66" is rounded by
        // String.format to "4.7" in the default locale.
        float storeRatingValue = 5;
        if (!TextUtils.isEmpty(storeRating)) {
            storeRatingValue = Float.parseFloat(storeRating);
        }
        return String.format("%.1f", storeRatingValue);
    }

    public String getId() {
        return id;
    }

    public String getIsTuanAvailable() {
        return isTuanAvailable;
    }

    public String getLatitude() {
        return latitude;
    }

    public double getLatitudeValue(){
        // An empty latitude gives 0.0 rather than throwing. A non-numeric string makes
        // Double.parseDouble throw.
        return TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
    }

    public String getLongitude() {
        return longitude;
    }

    public double getLongitudeValue(){
        // Same rule as the latitude: an empty longitude gives 0.0.
        return TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);
    }

    public String getPositiveRatingRate() {
        return positiveRatingRate;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreRating() {
        return storeRating;
    }

    public String getUrl() {
        return url;
    }

    public String getYouhuiCount() {
        return youhuiCount;
    }

    public int getYouhuiCountValue() {
        return TextUtils.isEmpty(youhuiCount) ? 0 : Integer.parseInt(youhuiCount);
    }

    public boolean isTuanAvailable() {
        // Only the exact string "1" counts as available. Null, "0" and " 1" all give false, and
        // the isEmpty check keeps equals from running on null.
        return !TextUtils.isEmpty(isTuanAvailable) && isTuanAvailable.equals("1");
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public void setConsumeCount(String consumeCount) {
        this.consumeCount = consumeCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceValue(double distanceValue) {
        this.distanceValue = distanceValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsTuanAvailable(String isTuanAvailable) {
        this.isTuanAvailable = isTuanAvailable;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPositiveRatingRate(String positiveRatingRate) {
        this.positiveRatingRate = positiveRatingRate;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreRating(String storeRating) {
        this.storeRating = storeRating;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYouhuiCount(String youhuiCount) {
        this.youhuiCount = youhuiCount;
    }
}
