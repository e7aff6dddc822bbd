/*
 * Models a ranked item with its title variants, link, cover and three price strings, plus a store
 * object kept as raw JSON. getYouHuiValue derives a price difference from those strings. The store
 * is decoded into a Store on each getStore call and re-encoded to a JSON tree by setStore.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class RankTuanItemResp {

    @SerializedName("store")
    private JsonElement store;
    @SerializedName("title")
    private String title;
    @SerializedName("shorttitle")
    private String shortTitle;
    @SerializedName("subtitle")
    private String subTitle;
    @SerializedName("url")
    private String url;
    @SerializedName("market")
    private String marketPrice;
    @SerializedName("price")
    private String originalPrice;
    @SerializedName("pinprice")
    private String tuanPrice;
    @SerializedName("litpic")
    private String cover;

    public String getCover() {
        return cover;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Null or "" gives 0.0; otherwise Double.parseDouble must accept the string.
     */
    public Double getPinPriceValue() {
        return TextUtils.isEmpty(tuanPrice) ? 0.0 : Double.parseDouble(tuanPrice);
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public Store getStore() {
        if (store != null && !store.isJsonNull() && store.isJsonObject()) {
            return new Gson().fromJson(store, Store.class);
        }

        return null;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTuanPrice() {
        return tuanPrice;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Chooses the pair by tuanPrice. When it is above 0, the result is originalPrice minus
     * tuanPrice; otherwise it is marketPrice minus originalPrice, and empty prices count as 0.
     * Whole results print without decimals and others with two. For example, price "99" with
     * pinprice "79" gives "20", and market "59.5" with price "50" and pinprice "" gives "9.50".
     */
    public String getYouHuiValue() {
        float originalFloat = TextUtils.isEmpty(originalPrice) ? 0 : Float.parseFloat(originalPrice);
        float pinFloat = TextUtils.isEmpty(tuanPrice) ? 0 : Float.parseFloat(tuanPrice);
        float marketFloat = TextUtils.isEmpty(marketPrice) ? 0 : Float.parseFloat(marketPrice);

        float youhui = 0.0f;

        if (pinFloat > 0) {
            youhui = originalFloat - pinFloat;
        } else {
            youhui = marketFloat - originalFloat;
        }

        int youhuiInt = (int) youhui;

        return youhuiInt == youhui ? String.valueOf(youhuiInt) : String.format("%.2f", youhui);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    /**
     * A null store is ignored, leaving any earlier value in place. Otherwise the store is
     * converted to a JSON tree so getStore can decode it again.
     */
    public void setStore(Store store) {
        if (store == null) return;
        this.store = new Gson().toJsonTree(store);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTuanPrice(String tuanPrice) {
        this.tuanPrice = tuanPrice;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public class Store {

        @SerializedName("addrname")
        private String[] address;

        /**
         * Returns the last entry of addrname, e.g. ["A","B","C"] gives "C", or "" when the array
         * is null or empty.
         */
        public String getAddress() {
            if (address != null && address.length != 0) return address[address.length - 1];
            return "";
        }

        public void setAddress(String[] address) {
            this.address = address;
        }
    }
}
