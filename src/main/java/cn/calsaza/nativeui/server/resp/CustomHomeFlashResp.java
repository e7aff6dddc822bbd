/*
 * Extends the shared marketing module response with flash-sale data. getDataConfig parses the
 * inherited data-config JSON into CustomHomeFlashDataConfigResp. The store object supplies the
 * sales and stock text colour and the show setting.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 自定义首页-限时秒杀信息
 */
public class CustomHomeFlashResp extends CustomHomeMarketingResp {
    /**
     * 库存/销量
     */
    @SerializedName("store")
    private JsonElement salesInventoryJE;

    /**
     * 数据来源配置
     */
    public CustomHomeFlashDataConfigResp getDataConfig() {
        JsonElement jsonElement = getDataConfigJE();
        // Null unless the inherited config is a JSON object. Each call parses it again, so changes
        // made to a returned object are not kept.
        if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject())
            return null;
        return new Gson().fromJson(jsonElement, CustomHomeFlashDataConfigResp.class);
    }

    /**
     * 获取销售/库存信息数据的文本颜色
     *
     * @return
     */
    public String getSalesInventoryTextColor() {
        if (salesInventoryJE == null || salesInventoryJE.isJsonNull() || !salesInventoryJE.isJsonObject())
            return "";
        JsonElement styleJE = salesInventoryJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
        JsonElement jsonElement = styleJE.getAsJsonObject().get("textColor");
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }

    /**
     * 获取store数据中的show
     *
     * @return
     */
    public String getStoreShowType() {
        if (salesInventoryJE == null || salesInventoryJE.isJsonNull() || !salesInventoryJE.isJsonObject())
            return "";
        JsonElement jsonElement = salesInventoryJE.getAsJsonObject().get("show");
        // show is returned as its raw string, so 1 becomes "1". A missing store object or show key
        // gives "".
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }
}
