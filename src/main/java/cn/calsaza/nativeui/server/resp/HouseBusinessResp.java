/*
 * Holds one shop listing mapped by Gson and derives display text from it. The address comes from
 * the last two entries of a JSON array, area and price are formatted through
 * DateFormatter.formatNumber, and a type code maps to a label. getHouseInfo joins the address and
 * area into one line.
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

public class HouseBusinessResp {
    private String id;
    private String title;

    /**
     * 房屋类型，0商铺出租，1商铺出售，2商铺转让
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
     * Reads the JSON array under "addr" and gives empty for a missing, null or non-array value.
     * One element is returned alone; otherwise the last two are joined with a middle dot, so [A,
     * B, C] gives "B·C". Elements must be primitives.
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
     * Strips any "m²" from the raw value, formats the number and adds the unit back, so "120m²"
     * and "120" give the same result. Empty or null gives "0m²".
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
     * Prints the list as "[a, b]" and strips the brackets, so the parts are joined by "/ " with a
     * space left over, as in "B·C/ 120m²". A comma inside a part also becomes a slash. The area
     * part is never empty, since getAreaSize always ends in "m²".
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
     * Maps "0", "1" and "2" to the rent, sale and transfer labels; any other value gives an empty
     * string.
     */
    public String getTypeText() {
        String result = "";
        if (TextUtils.isEmpty(type)) return result;
        if ("0".equals(type)) {
            result = "商铺出租";
        } else if ("1".equals(type)) {
            result = "商铺出售";
        } else if ("2".equals(type)) {
            result = "商铺转让";
        }
        return result;
    }

    /**
     * Numeric type code, 0 when empty or null; non-integer text makes parseInt throw.
     */
    public int getTypeValue() {
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public String getUrl() {
        return url;
    }
}
