/*
 * Holds the data-source settings of a home-page flash-sale module: the request parameters under
 * interface, and the price and stockInfo display options. getInterfaceParamList turns each
 * interface entry into an HttpParam string pair. The other getters read single keys from price,
 * price.style or stockInfo. Each getter re-reads the raw JSON and returns false, "" or 1 when a
 * section or key is missing.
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
 * 自定义首页-限时秒杀-数据来源配置-数据结构
 */
public class CustomHomeFlashDataConfigResp {
    /**
     * 数据源的接口参数
     */
    @SerializedName("interface")
    private JsonElement interfaceJE;
    /**
     * 价格及标题样式
     */
    @SerializedName("price")
    private JsonElement priceJE;
    /**
     * 销售/库存信息
     */
    @SerializedName("stockInfo")
    private JsonElement stockInfoJE;

    /**
     * 获取数据源的接口参数
     *
     * @return
     */
    public List<HttpParam> getInterfaceParamList() {
        if (interfaceJE == null || interfaceJE.isJsonNull() || !interfaceJE.isJsonObject())
            return null;
        List<HttpParam> paramList = new ArrayList<>();
        // Params follow the object's key order. An empty key is dropped, and every other key gives
        // exactly one HttpParam, even when its value is null or an empty array (value "").
        for (String key : interfaceJE.getAsJsonObject().keySet()) {
            if (TextUtils.isEmpty(key)) continue;
            JsonElement jsonElement = interfaceJE.getAsJsonObject().get(key);
            String value = "";
            if (jsonElement == null || jsonElement.isJsonNull()) {
                value = "";
            } else if (jsonElement.isJsonArray()) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                if (jsonArray == null || jsonArray.isEmpty()) {
                    value = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    boolean appended = false;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonElement je = jsonArray.get(i);
                        // A null element is skipped along with its comma, so
                        // [1,null] gives "1" and [null,2] gives "2".
                        if (je == null || je.isJsonNull()) continue;
                        if (appended) {
                            sb.append(",");
                        }
                        // getAsString is used per element, so [1,"a"] gives 1,a without quotes.
                        sb.append(je.getAsString());
                        appended = true;
                    }
                    value = sb.toString();
                }
            } else {
                // Scalars and objects use their JSON text with every double quote removed: "abc"
                // gives abc, 5 gives 5, true gives true, and {"a":"b"} gives {a:b}.
                value = jsonElement.toString().replace("\"", "");
            }
            paramList.add(new HttpParam(key, value));
        }
        return paramList;
    }

    /**
     * 是否显示划线价
     *
     * @return
     */
    public boolean isShowCrossedPrice() {
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) return false;
        JsonElement jsonElement = priceJE.getAsJsonObject().get("sprice");
        // sprice is read with getAsBoolean, so true or "true" show the crossed price, while a
        // missing key or null hides it.
        return jsonElement != null && !jsonElement.isJsonNull() && jsonElement.getAsBoolean();
    }

    /**
     * 划线价文本颜色
     *
     * @return
     */
    public String getCrossedPriceTextColor() {
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) return "";
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
        JsonElement jsonElement = styleJE.getAsJsonObject().get("scolor");
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }

    /**
     * 销售/库存信息颜色
     *
     * @return
     */
    public String getInventorySaleTextColor() {
        // The text colour comes from stockInfo.color, the same section that holds the stockShow
        // and saleShow switches.
        if (stockInfoJE == null || stockInfoJE.isJsonNull() || !stockInfoJE.isJsonObject())
            return "";
        JsonElement jsonElement = stockInfoJE.getAsJsonObject().get("color");
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }

    /**
     * 是否显示库存
     *
     * @return
     */
    public boolean isShowInventory() {
        if (stockInfoJE == null || stockInfoJE.isJsonNull() || !stockInfoJE.isJsonObject())
            return false;
        // Gson's getAsBoolean on a number or a string returns Boolean.parseBoolean of its text. So
        // 1 is false there, and only the isOne branch lets it through.
        JsonElement jsonElement = stockInfoJE.getAsJsonObject().get("stockShow");
        // Accepts true as well as 1 (number or "1"). The boolean check stops getAsInt from being
        // tried on a boolean false; a non-numeric string hides it.
        return jsonElement != null && !jsonElement.isJsonNull() && (jsonElement.getAsBoolean()
                || (!(jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isBoolean()) && CustomHomeQiangGouDataConfigResp.isOne(jsonElement)));
    }

    /**
     * 是否显示销量
     *
     * @return
     */
    public boolean isShowSale() {
        if (stockInfoJE == null || stockInfoJE.isJsonNull() || !stockInfoJE.isJsonObject())
            return false;
        // Read from saleShow; a missing key or null hides the sales figure.
        JsonElement jsonElement = stockInfoJE.getAsJsonObject().get("saleShow");
        // Same rule as stockShow: true or 1 shows sales, and a non-numeric string hides them.
        return jsonElement != null && !jsonElement.isJsonNull() && (jsonElement.getAsBoolean()
                || (!(jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isBoolean()) && CustomHomeQiangGouDataConfigResp.isOne(jsonElement)));
    }

    /**
     * 获取标题最大展示行数
     */
    public int getTitleMaxLine() {
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) return 1;
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return 1;
        JsonElement jsonElement = styleJE.getAsJsonObject().get("titleLine");
        // Defaults to 1 line when price, its style or titleLine is missing. titleLine "2" and 2
        // both give 2 through getAsInt.
        return jsonElement == null || jsonElement.isJsonNull() ? 1 : jsonElement.getAsInt();
    }

    /**
     * 获取标题文本颜色
     *
     * @return
     */
    public String getTitleColor() {
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) return "";
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
        // Inside price.style, tcolor holds the title colour, color (next getter) the price colour,
        // and scolor the crossed-price colour.
        JsonElement jsonElement = styleJE.getAsJsonObject().get("tcolor");
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }

    /**
     * 获取价格文本颜色
     *
     * @return
     */
    public String getPriceTextColor() {
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) return "";
        JsonElement styleJE = priceJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
        JsonElement jsonElement = styleJE.getAsJsonObject().get("color");
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }

    /**
     * 获取价格样式，默认为1
     *
     * @return
     */
    public int getPriceStyle() {
        if (priceJE == null || priceJE.isJsonNull() || !priceJE.isJsonObject()) return 1;
        JsonElement jsonElement = priceJE.getAsJsonObject().get("styletype");
        // styletype sits directly under price, not under price.style. A missing key gives 1, while
        // a non-numeric string makes getAsInt throw NumberFormatException.
        return jsonElement == null || jsonElement.isJsonNull() ? 1 : jsonElement.getAsInt();
    }
}
