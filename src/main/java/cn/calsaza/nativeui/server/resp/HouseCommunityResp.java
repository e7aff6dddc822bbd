/*
 * Holds one residential community entry mapped by Gson and derives display text from raw strings.
 * Address parts come from a JSON array, the counts are parsed as integers, area and price go
 * through DateFormatter, and the completion year is formatted in a zone the caller gives.
 * getHouseInfo passes its zone id on to getBuildFinishedYear and joins the year with the building
 * type.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.DateFormatter;

public class HouseCommunityResp {
    private String id;
    private String title;

    @SerializedName("address")
    private String address;

    /**
     * Ordered address parts as sent; getAddress uses the last two and getDetailAddress the last
     * one.
     */
    @SerializedName("addr")
    private JsonElement addrJE;

    /**
     * Raw timestamp string, handed unchanged to DateFormatter with the "yyyy" pattern.
     */
    @SerializedName("opendate")
    private String buildFinishedTimeMillis;

    @SerializedName("zuCount")
    private String onRentCount;

    @SerializedName("saleCount")
    private String onSaleCount;

    /**
     * 物业类型
     */
    @SerializedName("protype")
    private String buildingType;

    /**
     * 面积
     */
    @SerializedName("area")
    private String areaSize;

    @SerializedName("price")
    private String price;

    @SerializedName("litpic")
    private String cover;

    private String url;


    /**
     * Joins the last two address parts with "·", returns the only part when there is one, and
     * gives empty for a missing, null or non-array value.
     */
    public String getAddress() {
        if (addrJE == null || addrJE.isJsonNull() || !addrJE.isJsonArray()) return "";
        JsonArray ar = addrJE.getAsJsonArray();
        int size = ar.size();

        String result = "";

        if (size > 0) {
            if (size <= 1) {
                result = ar.get(0).getAsString();
            } else {
                result = ar.get(size - 2).getAsString() + "·" +
                        ar.get(size - 1).getAsString();
            }
        }

        return result;
    }


    public String getAreaSize() {
        if (TextUtils.isEmpty(areaSize)) return "0m²";
        String size = areaSize.replaceAll("m²", "");
        return DateFormatter.formatNumber(size) + "m²";
    }

    /**
     * Formats the timestamp as a year in the given zone, so an instant near a year boundary can
     * give different years for different zone ids.
     */
    public String getBuildFinishedYear(String zoneId) {
        return DateFormatter.formatTimestampWithZone(buildFinishedTimeMillis, "yyyy", zoneId);
    }

    /**
     * Falls back to 住宅 when the server sends nothing, so getHouseInfo always has at least this
     * part.
     */
    public String getBuildingType() {
        return TextUtils.isEmpty(buildingType) ? "住宅" : buildingType;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns only the last address part, so [A, B, C] gives "C"; empty when the array is empty or
     * absent.
     */
    public String getDetailAddress() {
        if (addrJE == null || addrJE.isJsonNull() || !addrJE.isJsonArray()) return "";
        JsonArray ar = addrJE.getAsJsonArray();

        return ar.size() < 1 ? "" : ar.get(ar.size() - 1).getAsString();
    }

    /**
     * Prints the list and strips the brackets, so the result looks like "住宅/ 2010年建成", with a
     * space after the slash. The year part is left out when formatting yields an empty string.
     */
    public String getHouseInfo(String zoneId) {
        List<String> list = new ArrayList<>();

        String buildingType = getBuildingType();
        String buildFinishedYear = getBuildFinishedYear(zoneId);

        if (!TextUtils.isEmpty(buildingType)) list.add(buildingType);
        if (!TextUtils.isEmpty(buildFinishedYear)) list.add(buildFinishedYear + "年建成");

        return Arrays.deepToString(list.toArray())
                .replace("[", "")
                .replace("]", "")
                .replace(",", "/");
    }

    public String getId() {
        return id;
    }

    /**
     * Empty or null gives 0; non-integer text throws from parseInt, and getOnSaleCount follows the
     * same rule.
     */
    public int getOnRentCount() {
        return TextUtils.isEmpty(onRentCount) ? 0 : Integer.parseInt(onRentCount);
    }

    public int getOnSaleCount() {
        return TextUtils.isEmpty(onSaleCount) ? 0 : Integer.parseInt(onSaleCount);
    }

    public String getPrice() {
        return DateFormatter.formatNumber(price);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
