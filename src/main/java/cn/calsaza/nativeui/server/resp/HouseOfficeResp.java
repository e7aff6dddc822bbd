/*
 * Holds one office listing mapped by Gson, shaped like the shop listing, and derives display text
 * from it. The address comes from the last two entries of a JSON array, area and price are
 * formatted through DateFormatter.formatNumber, and a type code maps to a label. getHouseInfo
 * joins the address and area.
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

public class HouseOfficeResp {
    private String id;
    private String title;

    /**
     * 房屋类型，0写字楼出租，1写字楼出售，2写字楼转让
     */
    @SerializedName("type")
    private String type;

    @SerializedName("litpic")
    private String cover;

    @SerializedName("area")
    private String areaSize;

    @SerializedName("price")
    private String price;


    @SerializedName("addr")
    private JsonElement addrJE;


    private String url;


    /**
     * Gives empty for a missing, null or non-array "addr" value and returns one element alone.
     * With two or more elements it joins the last two with "·", so [A, B, C] gives "B·C".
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


    /**
     * Removes any "m²", formats the number and appends the unit again, so "80m²" and "80" match;
     * empty or null gives "0m²".
     */
    public String getAreaSize() {
        if (TextUtils.isEmpty(areaSize)) return "0m²";
        String size = areaSize.replaceAll("m²", "");
        return DateFormatter.formatNumber(size) + "m²";
    }

    public String getCover() {
        return cover;
    }

    /**
     * Joins address and area by printing the list and stripping the brackets, giving e.g. "B·C/
     * 80m²". Area always contributes a part, because getAreaSize never returns an empty string.
     */
    public String getHouseInfo() {
        List<String> list = new ArrayList<>();

        String address = getAddress();
        String areaSize = getAreaSize();

        if (!TextUtils.isEmpty(address)) list.add(address);
        if (!TextUtils.isEmpty(areaSize)) list.add(areaSize);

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

    public String getTitle() {
        return title;
    }

    /**
     * Maps "0", "1" and "2" to the office rent, sale and transfer labels; any other value gives an
     * empty string.
     */
    public String getTypeText() {
        String result = "";
        if (TextUtils.isEmpty(type)) return result;
        if ("0".equals(type)) {
            result = "写字楼出租";
        } else if ("1".equals(type)) {
            result = "写字楼出售";
        } else if ("2".equals(type)) {
            result = "写字楼转让";
        }
        return result;
    }

    /**
     * Empty or null gives 0; other text must be an integer or parseInt throws.
     */
    public int getTypeValue() {
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public String getUrl() {
        return url;
    }
}
