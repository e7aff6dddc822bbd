/*
 * Models one store in a store list as Gson fills it from JSON: scalar values stay strings, while
 * the xiaoliangarr and addr values are kept as raw JsonElements and only interpreted when a getter
 * runs. Both address getters share the private getAddrList(), which flattens the addr array.
 * getStoreCommodityList() turns the stored array into MallListStoreCommodityResp objects. The
 * remaining getters parse counts, fee and rating text into numbers or "1" flags. Nothing is
 * cached, so each call parses again.
 */
package cn.calsaza.nativeui.server.resp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 商家列表的实体类
 */
public class MallListBusinessResp {

    private String id;

    private String url;

    @SerializedName("logo")
    private String cover;

    @SerializedName("title")
    private String storeName;

    /**
     * A JsonElement accepts any JSON type here, and getStoreCommodityList() decides how to read
     * it.
     */
    @SerializedName("xiaoliangarr")
    private JsonElement commodityElements;

    @SerializedName("shoptype")
    private String isTuanBusiness;

    private String address;

    /**
     * Accepts any JSON shape, but only an array is read by getAddrList().
     */
    @SerializedName("addr")
    private JsonElement addrElement;

    private String industry;

    @SerializedName("rec")
    private String isRec;

    private String distance;

    private String rating;

    @SerializedName("dealShop")
    private String dealCount;

    @SerializedName("collectnum")
    private String followCount;

    @SerializedName("quanhave")
    private String hasQuan;

    @SerializedName("minlogistic")
    private String minShipFee;


    public JsonElement getAddrElement() {
        return addrElement;
    }

    public String getAddress() {
        return address;
    }

    public JsonElement getCommodityElements() {
        return commodityElements;
    }

    public String getCover() {
        return cover;
    }

    public String getDealCount() {
        return dealCount;
    }

    /**
     * Null or empty gives 0. Text that is not a whole number throws NumberFormatException; the
     * same holds for getFollowCountValue().
     */
    public int getDealCountValue() {
        return TextUtils.isEmpty(dealCount) ? 0 : Integer.parseInt(dealCount);
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Joins the first one or two address parts with a space: ["A","B","C"] gives "A B" and ["A"]
     * gives "A". A missing, non-array, empty or all-null addr gives "".
     */
    public String getElectricityBusinessAddress() {
        List<String> addrList = getAddrList();
        if(addrList==null || addrList.isEmpty()) {
            return "";
        }

        StringBuilder addrBuilder = new StringBuilder();
        addrBuilder.append(addrList.get(0));
        if(addrList.size()>=2) {
            addrBuilder.append(" ").append(addrList.get(1));
        }

        return addrBuilder.toString();
    }

    /**
     * Returns null when addr is absent, not an array, or an empty array. JSON null entries are
     * skipped, so an array of only nulls yields an empty list, which is why callers test both null
     * and isEmpty.
     */
    private List<String> getAddrList() {
        List<String> addrList = null;
        if(addrElement!=null && addrElement.isJsonArray()) {
            JsonArray addrArray = addrElement.getAsJsonArray();
            if(addrArray.size() <= 0) {
                return null;
            }
            addrList = new ArrayList<>();
            for(JsonElement jsonElement : addrArray) {
                if(jsonElement!=null && !jsonElement.isJsonNull()) {
                    addrList.add(jsonElement.getAsString());
                }
            }
        }
        return addrList;
    }

    public String getFollowCount() {
        return followCount;
    }

    public int getFollowCountValue() {
        return TextUtils.isEmpty(followCount) ? 0 : Integer.parseInt(followCount);
    }

    /**
     * String.format uses the default locale, so the decimal separator may be a comma instead of a
     * point.
     */
    @SuppressLint("DefaultLocale")
    public String getFormatRatingValue() {
        // Turns a percentage into a five-point score with one decimal: "96%" becomes 96 / 100 * 5
        // = 4.8 and is returned as "4.8". Null or empty gives "0.0", and text that is still
        // non-numeric after "%" is removed makes parseFloat throw.
        String originRating = rating;
        float formatRating = (TextUtils.isEmpty(originRating) ? 0.0f : Float.parseFloat(originRating.replace("%", ""))) / 100.0f * 5.0f;
        return String.format("%.1f", formatRating);
    }

    public String getHasQuan() {
        return hasQuan;
    }

    public String getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIsRec() {
        return isRec;
    }

    public String getIsTuanBusiness() {
        return isTuanBusiness;
    }

    public String getMinShipFee() {
        return minShipFee;
    }

    public float getMinShipFeeValue() {
        return TextUtils.isEmpty(minShipFee) ? 0.0f : Float.parseFloat(minShipFee);
    }

    public String getRating() {
        return rating;
    }

    /**
     * Returns the percentage number itself, so "96%" gives 96.0, not the 0 to 5 score of
     * getFormatRatingValue().
     */
    public float getRatingValue() {
        return TextUtils.isEmpty(rating) ? 0.0f : Float.parseFloat(rating.replace("%", ""));
    }

    /**
     * Builds a new list on each call, using a fresh Gson per entry. Returns null unless the stored
     * value is an array, and drops entries that are not JSON objects, so the result can be empty.
     */
    public List<MallListStoreCommodityResp> getStoreCommodityList() {
        if(commodityElements==null || commodityElements.isJsonNull() || !commodityElements.isJsonArray()) {
            return null;
        }

        JsonArray commodityArray = commodityElements.getAsJsonArray();

        List<MallListStoreCommodityResp> commodityList = new ArrayList<>();
        for(JsonElement commodityElement : commodityArray) {
            if(commodityElement==null || commodityElement.isJsonNull() || !commodityElement.isJsonObject()) {
                continue;
            }

            commodityList.add(new Gson().fromJson(commodityElement, MallListStoreCommodityResp.class));
        }

        return commodityList;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * A non-empty address string wins. Otherwise the last two addr parts are used, unlike
     * getElectricityBusinessAddress(), which takes the first two: ["A","B","C"] gives "B C", a
     * single part is returned alone, and no usable parts give "".
     */
    public String getTuanBusinessAddress() {
        if( TextUtils.isEmpty(address)) {
            List<String> addrList = getAddrList();
            if(addrList==null || addrList.isEmpty()) {
                return "";
            }

            int endIndex = addrList.size();
            if(endIndex<=1) {
                return addrList.get(0);
            }

            return addrList.get(endIndex-2) + " " + addrList.get(endIndex-1);
        }

        return address;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This flag and the two after it are true only for exactly "1". Null, empty or any other text
     * gives false.
     */
    public boolean hasQuan() {
        return !TextUtils.isEmpty(hasQuan) && hasQuan.equals("1");
    }

    public boolean isRec() {
        return !TextUtils.isEmpty(isRec) && isRec.equals("1");
    }

    public boolean isTuanBusiness() {
        return !TextUtils.isEmpty(isTuanBusiness) && isTuanBusiness.equals("1");
    }

    public void setAddrElement(JsonElement addrElement) {
        this.addrElement = addrElement;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommodityElements(JsonElement commodityElements) {
        this.commodityElements = commodityElements;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDealCount(String dealCount) {
        this.dealCount = dealCount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public void setHasQuan(String hasQuan) {
        this.hasQuan = hasQuan;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIsRec(String isRec) {
        this.isRec = isRec;
    }

    public void setIsTuanBusiness(String isTuanBusiness) {
        this.isTuanBusiness = isTuanBusiness;
    }

    public void setMinShipFee(String minShipFee) {
        this.minShipFee = minShipFee;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
