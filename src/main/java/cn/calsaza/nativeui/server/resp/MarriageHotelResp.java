/*
 * Holds one wedding-hotel listing read by Gson from keys such as "litpic", "hotelprice" and
 * "flagAll". getFlags pulls the "jc" text out of each flag object. getPrice drops a trailing ".0"
 * from whole-number prices.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MarriageHotelResp {

    private String title;//标题

    private String url;//链接

    @SerializedName(value = "litpic")
    private String cover;//图片

    @SerializedName(value = "hotelprice")
    private String price;//价格

    private String typename;//级别(五星级等)

    /**
     * Each object is expected to carry a "jc" key, which getFlags reads.
     */
    @SerializedName(value = "flagAll")
    private List<JsonObject> flags;//标注

    /**
     * Primitive int, so a missing key leaves it at 0.
     */
    @SerializedName(value = "planmealCount")
    private int tableCount;//餐桌数量

    public String getCover() {
        return cover;
    }

    public List<String> getFlags() {
        if(flags != null && !flags.isEmpty()){
            List<String> flagArray = new ArrayList<>();
            for (JsonObject flagObj : flags) {
                // An object without "jc" makes get return null, and the following getAsString then
                // throws NullPointerException. An empty "jc" is skipped.
                String flag = flagObj.get("jc").getAsString();
                if(!TextUtils.isEmpty(flag)){
                    flagArray.add(flag);
                }
            }
            return flagArray;
        }
        // Null or an empty list gives null rather than an empty list.
        return null;
    }

    public String getPrice() {
        if(TextUtils.isEmpty(price)) return "";
        // Parsed as a float. "1288.00" prints as "1288", while "99.5" keeps its fraction as
        // "99.5". Non-numeric text throws NumberFormatException.
        Float priceFloat = Float.valueOf(price);
        if(priceFloat.intValue() == priceFloat.floatValue()){
            return String.valueOf(priceFloat.intValue());
        }else{
            return String.valueOf(priceFloat);
        }
    }

    public int getTableCount() {
        return tableCount;
    }

    public String getTitle() {
        return title;
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFlags(List<JsonObject> flags) {
        this.flags = flags;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTableCount(int tableCount) {
        this.tableCount = tableCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
