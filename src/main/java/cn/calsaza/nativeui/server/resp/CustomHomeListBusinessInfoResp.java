/*
 * Holds one business record from a list response as Gson fills it. It keeps plain strings for
 * title, logo, address, distance, opening hours, rating and url, plus raw typename and banner
 * arrays. The list getters decode those arrays on each call and return null when the array is
 * absent, and getRatingValue turns the rating text into a float.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家数据格式
 */
public class CustomHomeListBusinessInfoResp {

    /**
     *  id
     */
    private String id;
    /**
     * title
     */
    private String title;
    /**
     * logo url
     */
    private String logo;
    /**
     * typenames
     */
    @SerializedName(value ="typename")
    private JsonElement typeNameListJE;
    /**
     * rating 评分
     */
    @SerializedName(value = "sco1")
    private String rating;
    /**
     * 营业时间
     */
    @SerializedName(value = "opentime")
    private String openTimeRange;
    /**
     * address
     */
    @SerializedName(value = "address")
    private String address;
    /**
     * distance
     */
    @SerializedName(value = "distance")
    private String distance;
    /**
     * 跳转地址
     */
    private String url;
    /**
     * banner列表
     */
    @SerializedName(value = "banner")
    private JsonElement bannerListJE;

    /**
     * id
     *
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * title
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * logo url
     *
     * @return
     */
    public String getLogo() {
        return logo;
    }

    /**
     * 评分
     *
     * @return
     */
    public String getRating() {
        return rating;
    }

    /**
     * 评分
     *
     * @return
     */
    public float getRatingValue() {
        // An empty or missing sco1 gives 0, "4.5" gives 4.5, and text that is not a number makes
        // parseFloat throw.
        return TextUtils.isEmpty(rating) ? 0 : Float.parseFloat(rating);
    }

    /**
     * 营业时间
     *
     * @return
     */
    public String getOpenTimeRange() {
        return openTimeRange;
    }

    /**
     * address
     *
     * @return
     */
    public String getAddress() {
        return address;
    }

    /**
     * distance
     *
     * @return
     */
    public String getDistance() {
        return distance;
    }

    /**
     * 获取跳转地址
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * 返回typename list
     *
     * @return
     */
    public List<String> getTypeNameList() {
        // Returns null when typename is missing or not an array; a present but empty array gives
        // an empty list.
        if (null == typeNameListJE || typeNameListJE.isJsonNull() || !typeNameListJE.isJsonArray()) {
            return null;
        }

        List<String> list = new ArrayList<>();
        for (JsonElement je : typeNameListJE.getAsJsonArray()) {
            if (null != je && !je.isJsonNull()) {
                // JSON nulls are skipped, and other primitives keep their text, so 3 becomes "3".
                list.add(je.getAsString());
            }
        }

        return list;
    }

    /**
     * 返回banner list
     *
     * @return
     */
    public List<String> getBannerImageList() {
        // Returns null only when banner is missing or not an array; otherwise the result is a
        // list, possibly empty.
        if (null == bannerListJE || bannerListJE.isJsonNull() || !bannerListJE.isJsonArray()) {
            return null;
        }

        List<String> list = new ArrayList<>();
        for (JsonElement je : bannerListJE.getAsJsonArray()) {
            if (null != je && !je.isJsonNull() && je.isJsonObject()) {
                JsonObject jsonObject = je.getAsJsonObject();
                // Starts empty so that an object without a usable pic fails the isEmpty test below
                // and adds nothing.
                String image = "";
                // has() is true even for a JSON null "pic", so that case is skipped too.
                if (jsonObject.has("pic") && !jsonObject.get("pic").isJsonNull()) {
                    image = jsonObject.get("pic").getAsString();
                }
                // Only non-empty pic strings are kept, so positions in the result need not match
                // indexes in the banner array.
                if (!TextUtils.isEmpty(image)) {
                    list.add(image);
                }
            }
        }

        return list;
    }
}
