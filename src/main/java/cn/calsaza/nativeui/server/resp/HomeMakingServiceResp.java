/*
 * Holds one home-making service entry from JSON, keeping the store and flag data as raw
 * JsonElement values, which accept an object, an array or null alike. Each store-related getter
 * calls getStore, which re-parses the stored JSON into a fresh Store on every call, then reads its
 * name or scans its flag objects for a tag by its "py" key. Price, type and recommend values stay
 * as strings until a getter converts them.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeMakingServiceResp {
    private String price;
    private String title;


    @SerializedName("litpic")
    private String cover;

    /**
     * 0表示false
     */
    @SerializedName("rec")
    private String isRecommend;

    @SerializedName("sale")
    private String saleCount;

    private String url;

    @SerializedName("homemakingtype")
    private String type;

    /**
     * Kept as sent; only the JSON object form is parsed by getStore, while null or an array means
     * no store.
     */
    @SerializedName("store")
    private JsonElement store;

    @SerializedName("flagAll")
    private JsonElement flags;


    /**
     * Calls getStore twice, so the store JSON is parsed twice; null when there is no store object
     * or no matching flag.
     */
    public TagResp getAfterMarketTag() {
        return getStore() == null ? null : getStore().getAfterMarketTag();
    }

    /**
     * Gives null when flags is missing, JSON null or an array, so only the object form is read.
     * Its "jc" member must exist and hold an array, otherwise get yields null and getAsJsonArray
     * throws. An empty "jc" array gives an empty list, and each element must be a primitive for
     * getAsString.
     */
    public List<String> getAllFlags() {
        if (flags == null || flags.isJsonNull() || flags.isJsonArray()) {
            return null;
        }

        List<String> result = new ArrayList<>();

        JsonObject jo = flags.getAsJsonObject();
        JsonArray ar = jo.get("jc").getAsJsonArray();

        if (ar != null && ar.size() != 0) {
            for (JsonElement it : ar) {
                result.add(it.getAsString());
            }
        }

        return result;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Drops a zero fraction, so "12.0" gives "12" while "12.30" gives "12.3". Parsing goes through
     * Float, so non-numeric text throws NumberFormatException and large or long-decimal values
     * lose precision. Empty or null gives "".
     */
    public String getPrice() {
        if (TextUtils.isEmpty(price)) return "";
        Float floatPrice = Float.valueOf(price);
        return floatPrice.intValue() == floatPrice ? String.valueOf(floatPrice.intValue()) : String.valueOf(floatPrice);
    }

    public String getSaleCount() {
        return saleCount;
    }

    /**
     * A new Gson parses the element's JSON text into a new Store on each call. Stores are never
     * shared between calls, and changes made to one are not kept.
     */
    public Store getStore() {
        if (store == null || store.isJsonNull() || store.isJsonArray()) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(store.toString(), Store.class);
    }

    public List<TagResp> getStoreFlags() {
        return getStore() == null ? null : getStore().getFlags();
    }

    public String getStoreName() {
        // Gives an empty string when there is no store, but gives null if the store JSON has no
        // title.
        return getStore() == null ? "" : getStore().getName();
    }

    public TagResp getSuiXinTuiTag() {
        return getStore() == null ? null : getStore().getSuiXinTuiTag();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Empty or null gives 0; any other text must be an integer or parseInt throws.
     */
    public int getType() {
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the exact string "1" counts as recommended.
     */
    public boolean isRecommend() {
        return !TextUtils.isEmpty(isRecommend) && isRecommend.equals("1");
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFlags(JsonObject flags) {
        this.flags = flags;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public void setStore(JsonElement store) {
        this.store = store;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Non-static inner class that Gson fills from the store JSON. Each entry of flagArr is an
     * object that is read through its "py" and "val" members.
     */
    class Store {
        @SerializedName("flagArr")
        private List<JsonObject> flags;

        @SerializedName("title")
        private String name;

        /**
         * Linear scan that returns the first flag whose key is "shouhoubaozhangss", or null for no
         * flags or no match. Every object scanned before a match must have "py" and "val" members,
         * or the scan throws.
         */
        public TagResp getAfterMarketTag() {
            if (flags == null || flags.isEmpty()) return null;
            for (int i = 0; i < flags.size(); i++) {
                JsonObject jo = flags.get(i);
                String key = jo.get("py").getAsString();
                String value = jo.get("val").getAsString();
                if (key.equals("shouhoubaozhangss"))
                    return new TagResp(key, value);
            }
            return null;
        }

        /**
         * Converts every flag object, in order, into a TagResp key/value pair; gives null rather
         * than an empty list when there are none.
         */
        public List<TagResp> getFlags() {
            if (flags == null || flags.isEmpty()) return null;
            List<TagResp> list = new ArrayList<>();
            for (int i = 0; i < flags.size(); i++) {
                JsonObject jo = flags.get(i);
                String key = jo.get("py").getAsString();
                String value = jo.get("val").getAsString();
                list.add(new TagResp(key, value));
            }
            return list;
        }

        public String getName() {
            return name;
        }

        /**
         * Same scan as getAfterMarketTag, but it matches the key "suixintui".
         */
        public TagResp getSuiXinTuiTag() {
            if (flags == null || flags.isEmpty()) return null;
            for (int i = 0; i < flags.size(); i++) {
                JsonObject jo = flags.get(i);
                String key = jo.get("py").getAsString();
                String value = jo.get("val").getAsString();
                if (key.equals("suixintui"))
                    return new TagResp(key, value);
            }
            return null;
        }

        public void setFlags(List<JsonObject> flags) {
            this.flags = flags;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
