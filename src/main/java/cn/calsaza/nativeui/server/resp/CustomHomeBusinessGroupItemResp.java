/*
 * Holds one group-buy merchant item read by Gson. Most fields are kept as sent. The "typename" and
 * "addrname" arrays stay as raw JSON and are reduced to a single string on each call, and the
 * rating string can also be read as a number.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 首页自定义团购商家item响应数据
 */
public class CustomHomeBusinessGroupItemResp {

    private String id;
    private String url;
    private String title;
    @SerializedName("typename")
    private JsonElement typeListJE;
    private String rating;
    private String distance;
    private String logo;
    @SerializedName("addrname")
    private JsonElement areaJE;
    @SerializedName("address")
    private String detailedAddress;
    @SerializedName("landmark")
    private String nearbyLoc;

    /**
     * Takes the last entry of "addrname", so ["Guangdong","Shenzhen","Nanshan"] gives "Nanshan". A
     * missing, non-array or empty value, or a null last entry, gives null.
     */
    public String getArea() {
        if (areaJE == null || areaJE.isJsonNull() || !areaJE.isJsonArray()) {
            return null;
        }
        JsonArray jsonArray = areaJE.getAsJsonArray();
        if (jsonArray.size() == 0) {
            return null;
        }
        JsonElement areaJE = jsonArray.get(jsonArray.size() - 1);
        return areaJE == null || areaJE.isJsonNull() ? null : areaJE.getAsString();
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getNearbyLoc() {
        return nearbyLoc;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Null or empty gives 0. Any other text must parse as a float, so "4.5" gives 4.5 and "N/A"
     * throws NumberFormatException.
     */
    public float getRatingValue() {
        return TextUtils.isEmpty(rating) ? 0 : Float.parseFloat(rating);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Takes only the first entry of "typename", so ["Food","Hotpot"] gives "Food". A missing,
     * non-array or empty value, or a null first entry, gives null.
     */
    public String getTypeName() {
        if (typeListJE == null || typeListJE.isJsonNull() || !typeListJE.isJsonArray()) {
            return null;
        }
        JsonArray jsonArray = typeListJE.getAsJsonArray();
        if (jsonArray.size() == 0) {
            return null;
        }
        JsonElement typeJE = jsonArray.get(0);
        return typeJE == null || typeJE.isJsonNull() ? null : typeJE.getAsString();
    }

    public String getUrl() {
        return url;
    }

}
