/*
 * Holds one listing mapped by Gson that keeps building types, room counts, area range and address
 * as raw JsonElement values and turns them into display strings on read. getHouseInfo joins the
 * address, area range and room range with "/", skipping any that are empty. The price goes through
 * DateFormatter.formatNumber, and the price type defaults to 1.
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

public class HouseLoupanResp {
    private String id;

    /**
     * Array of building type strings; any other JSON shape makes getBuildingTypeList return null.
     */
    @SerializedName("buildtype")
    private JsonElement buildingTypeJE;

    @SerializedName("ptype")
    private String priceType;

    private String title;


    @SerializedName("litpic")
    private String cover;

    /**
     * Array of room counts, joined by getRoomCountRange.
     */
    @SerializedName("hx_room")
    private JsonElement roomCountJE;

    /**
     * Array whose last two entries are read as the minimum and maximum area.
     */
    @SerializedName("hx_area")
    private JsonElement areaSizeRangeJE;

    @SerializedName("price")
    private String price;

    @SerializedName("addr")
    private JsonElement addrJE;


    private String url;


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

    /**
     * 面积范围
     */
    public String getAreaSizeRange() {
        // Gives empty for a missing or empty array, and formats a single entry alone after
        // stripping "m²". Otherwise it strips "m²" from the last two entries, so ["50m²", "90"]
        // gives formatNumber("50") + "-" + formatNumber("90") + "m²". An empty single entry gives
        // "0m²", while an empty entry in a pair is formatted as "0".
        if (areaSizeRangeJE == null || areaSizeRangeJE.isJsonNull() || !areaSizeRangeJE.isJsonArray())
            return "";
        JsonArray ar = areaSizeRangeJE.getAsJsonArray();
        int size = ar.size();
        if (size <= 0) {
            return "";
        } else if (size == 1) {
            String onlySize = ar.get(0).getAsString();
            if (TextUtils.isEmpty(onlySize)) return "0m²";
            String amount = onlySize.replaceAll("m²", "");
            return DateFormatter.formatNumber(amount) + "m²";
        } else {
            String minSize = ar.get(size - 2).getAsString();
            String maxSize = ar.get(size - 1).getAsString();

            if (TextUtils.isEmpty(minSize)) {
                minSize = "0";
            } else if (minSize.contains("m²")) {
                minSize = minSize.replace("m²", "");
            }

            if (TextUtils.isEmpty(maxSize)) {
                maxSize = "0";
            } else if (maxSize.contains("m²")) {
                maxSize = maxSize.replace("m²", "");
            }

            return DateFormatter.formatNumber(minSize) + "-" +
                    DateFormatter.formatNumber(maxSize) + "m²";
        }
    }

    /**
     * Collects the array's non-null elements as strings, in order, and gives null rather than an
     * empty list when the value is missing or not an array. Each element must be a primitive for
     * getAsString.
     */
    public List<String> getBuildingTypeList() {
        if (buildingTypeJE == null || buildingTypeJE.isJsonNull()
                || !buildingTypeJE.isJsonArray())
            return null;

        JsonArray ar = buildingTypeJE.getAsJsonArray();
        List<String> list = new ArrayList<>();
        for (JsonElement item : ar) {
            if (item == null || item.isJsonNull()) continue;
            list.add(item.getAsString());
        }
        return list;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Joins the address, area range and room range with "/ ", as in "B·C/ 50-90m²/ 2. 3居室". Empty
     * parts are dropped, and when all three are empty the printed "[]" strips down to "".
     */
    public String getHouseInfo() {
        List<String> list = new ArrayList<>();

        String address = getAddress();
        String areaSize = getAreaSizeRange();
        String roomCountRange = getRoomCountRange();

        if (!TextUtils.isEmpty(address)) list.add(address);
        if (!TextUtils.isEmpty(areaSize)) list.add(areaSize);
        if (!TextUtils.isEmpty(roomCountRange)) list.add(roomCountRange);

        return Arrays.deepToString(list.toArray())
                .replace("[", "")
                .replace("]", "")
                .replace(",", "/");
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return DateFormatter.formatNumber(price);
    }

    /**
     * 价格类型，为空时默认1
     */
    public int getPriceTypeValue() {
        // Non-empty text must be an integer or parseInt throws, so "2" gives 2.
        return TextUtils.isEmpty(priceType) ? 1 : Integer.parseInt(priceType);
    }

    /**
     * 居室范围
     */
    public String getRoomCountRange() {
        // Prints the non-null counts as a list and swaps commas for periods, so [2, 3] gives "2.
        // 3居室", keeping the space from list printing. A missing or empty array gives "" with no
        // suffix.
        if (roomCountJE == null || roomCountJE.isJsonNull() || !roomCountJE.isJsonArray())
            return "";
        JsonArray ar = roomCountJE.getAsJsonArray();
        List<String> list = new ArrayList<>();
        for (JsonElement item : ar) {
            if (item == null || item.isJsonNull()) continue;
            list.add(item.getAsString());
        }

        String result = Arrays.deepToString(list.toArray())
                .replace("[", "")
                .replace("]", "")
                .replace(",", ".");

        return TextUtils.isEmpty(result) ? "" : result + "居室";
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
