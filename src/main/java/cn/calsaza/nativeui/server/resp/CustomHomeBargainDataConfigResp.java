/*
 * Holds the data configuration of a bargain block, keeping "interface", "price" and "stockInfo" as
 * raw JSON and walking that JSON anew on each getter call. getInterfaceParamList turns the
 * "interface" object into request parameters. The other getters read style values from "price" and
 * its nested "style", or display flags from "stockInfo". Each getter falls back to a default when
 * a level is missing, null or the wrong shape: an empty string for colours, 1 for the price style
 * and title lines, and false for the flags.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页自定义砍价数据配置响应数据
 */
public class CustomHomeBargainDataConfigResp {

    @SerializedName("interface")
    private JsonElement interfaceJE;
    @SerializedName("price")
    private JsonElement priceJE;
    @SerializedName("stockInfo")
    private JsonElement stockInfoJE;

    public String getCrossedPriceTextColor() {
        String crossedPriceTextColor = "";
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) {
            return crossedPriceTextColor;
        }
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return crossedPriceTextColor;
        }
        JsonElement crossedPriceJE = styleJE.getAsJsonObject().get("scolor");
        if (crossedPriceJE != null && !crossedPriceJE.isJsonNull()) {
            crossedPriceTextColor = crossedPriceJE.getAsString();
        }
        return crossedPriceTextColor;
    }

    /**
     * Returns null unless "interface" is a JSON object. Otherwise it makes one HttpParam for each
     * non-empty key, in the object's key order, so {"page":1,"ids":["3","4"]} gives page=1 and
     * ids=3,4.
     */
    public List<HttpParam> getInterfaceParamList() {
        if (interfaceJE == null || interfaceJE.isJsonNull() || !interfaceJE.isJsonObject()) {
            return null;
        }
        List<HttpParam> list = new ArrayList<>();
        for (String key : interfaceJE.getAsJsonObject().keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // A JSON null value, or an empty array, leaves the parameter value as the empty
            // string; the key is still added rather than dropped.
            String value = "";
            JsonElement je = interfaceJE.getAsJsonObject().get(key);
            if (je != null && !je.isJsonNull()) {
                // Array values are joined with commas, so ["a","b"] becomes "a,b". Null elements
                // are skipped.
                if (je.isJsonArray()) {
                    JsonArray jsonArray = je.getAsJsonArray();
                    if (jsonArray != null && !jsonArray.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        boolean first = true;
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement element = jsonArray.get(i);
                            if (element == null || element.isJsonNull()) {
                                continue;
                            }
                            if (!first) {
                                sb.append(",");
                            }
                            sb.append(element.getAsString());
                            first = false;
                        }
                        value = sb.toString();
                    }
                } else {
                    // Non-array values use their JSON text with every double quote removed, so
                    // "abc" becomes abc, 5 stays 5, and the object {"a":"b"} becomes {a:b}.
                    value = je.toString().replace("\"", "");
                }
            }
            list.add(new HttpParam(key, value));
        }
        return list;

    }

    /**
     * Reads "color" directly under "stockInfo", unlike the price colours, which sit under
     * price.style.
     */
    public String getInventorySaleTextColor() {
        String color = "";
        if (stockInfoJE == null || stockInfoJE.isJsonNull() || !stockInfoJE.isJsonObject()) {
            return color;
        }
        JsonElement colorJE = stockInfoJE.getAsJsonObject().get("color");
        if (colorJE == null || colorJE.isJsonNull()) {
            return color;
        }
        color = colorJE.getAsString();
        return color;
    }

    /**
     * Reads "styletype" directly under "price", not under "style", and defaults to 1 when "price"
     * or the key is absent. A non-numeric string makes getAsInt throw NumberFormatException.
     */
    public int getPriceStyle() {
        int priceStyle = 1;
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) {
            return priceStyle;
        }
        JsonElement styleJE = priceJE.getAsJsonObject().get("styletype");
        if (styleJE != null && !styleJE.isJsonNull()) {
            priceStyle = styleJE.getAsInt();
        }
        return priceStyle;
    }

    public String getPriceTextColor() {
        String color = "";
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) {
            return color;
        }
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return color;
        }
        JsonElement colorJE = styleJE.getAsJsonObject().get("color");
        if (colorJE == null || colorJE.isJsonNull()) {
            return color;
        }
        color = colorJE.getAsString();
        return color;
    }

    public String getTitleColor() {
        String color = "";
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) {
            return color;
        }
        JsonElement style = priceJE.getAsJsonObject().get("style");
        if (style == null || style.isJsonNull() || !style.isJsonObject()) {
            return color;
        }
        JsonElement titleColorJE = style.getAsJsonObject().get("tcolor");
        if (titleColorJE == null || titleColorJE.isJsonNull()) {
            return color;
        }
        color = titleColorJE.getAsString();
        return color;
    }

    /**
     * Defaults to one line. A "titleLine" of 2 gives 2, and getAsInt also reads the string "2" as
     * 2.
     */
    public int getTitleMaxLine() {
        int titleMaxLine = 1;
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) {
            return titleMaxLine;
        }
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return titleMaxLine;
        }
        JsonElement titleMaxLineJE = styleJE.getAsJsonObject().get("titleLine");
        if (titleMaxLineJE != null && !titleMaxLineJE.isJsonNull()) {
            titleMaxLine = titleMaxLineJE.getAsInt();
        }
        return titleMaxLine;
    }

    /**
     * Shows the crossed-out price only when "sprice" reads as true through getAsBoolean, which
     * means a JSON true or the string "true" in any letter case. The number 1 gives false here.
     */
    public boolean isShowCrossedPrice() {
        boolean isShowCrossedPrice = false;
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) {
            return isShowCrossedPrice;
        }
        JsonElement crossedPriceJE = priceJE.getAsJsonObject().get("sprice");
        if (crossedPriceJE != null && !crossedPriceJE.isJsonNull() && crossedPriceJE.getAsBoolean()) {
            isShowCrossedPrice = true;
        }
        return isShowCrossedPrice;
    }

    public boolean isShowInventory() {
        boolean isShowInventory = false;
        if (stockInfoJE == null || stockInfoJE.isJsonNull() || !stockInfoJE.isJsonObject()) {
            return isShowInventory;
        }
        JsonElement showInventoryJE = stockInfoJE.getAsJsonObject().get("stockShow");
        // Accepts true, "true" or 1. A non-numeric string that is not "true" hides it.
        if (showInventoryJE != null && !showInventoryJE.isJsonNull() && (showInventoryJE.getAsBoolean() || (!isBooleanPrimitive(showInventoryJE) && CustomHomeQiangGouDataConfigResp.isOne(showInventoryJE)))) {
            isShowInventory = true;
        }
        return isShowInventory;
    }

    public boolean isShowSale() {
        boolean isShowSale = false;
        if (stockInfoJE == null || stockInfoJE.isJsonNull() || !stockInfoJE.isJsonObject()) {
            return isShowSale;
        }
        // Uses the same acceptance rule as the stock flag above, applied to "saleShow".
        JsonElement showSaleJE = stockInfoJE.getAsJsonObject().get("saleShow");
        if (showSaleJE != null && !showSaleJE.isJsonNull() && (showSaleJE.getAsBoolean() || (!isBooleanPrimitive(showSaleJE) && CustomHomeQiangGouDataConfigResp.isOne(showSaleJE)))) {
            isShowSale = true;
        }
        return isShowSale;
    }

    /**
     * Stops a JSON false from going on to the isOne test, so only non-boolean values get that
     * second check.
     */
    private static boolean isBooleanPrimitive(JsonElement je) {
        return je.isJsonPrimitive() && je.getAsJsonPrimitive().isBoolean();
    }
}
