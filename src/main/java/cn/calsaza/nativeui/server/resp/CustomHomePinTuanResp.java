/*
 * Extends the shared marketing response with the group-buy `tuan` block and a typed view of the
 * block's data config. The `tuan` accessors read its `show` flag and the colors in its nested
 * `style` object. getDataConfig takes the element the parent exposes and binds it into a new
 * CustomHomePinTuanDataConfigResp on every call.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 拼团
 */
public class CustomHomePinTuanResp extends CustomHomeMarketingResp {
    /**
     * Holds `show` and a nested `style` object with `bgColor` and `textColor`.
     */
    @SerializedName("tuan")
    private JsonElement tuanGroupCountJE;

    public CustomHomePinTuanResp() {
    }

    /**
     * 获取参团人数背景颜色
     */
    public String getTuanGroupCountBgColor() {
        String tuanGroupCountBgColor = "";
        // Three outcomes: "" when `tuan` is missing or lacks bgColor, null when `tuan` is an
        // object without an object `style`, and otherwise the color text.
        if (tuanGroupCountJE != null && !tuanGroupCountJE.isJsonNull() && tuanGroupCountJE.isJsonObject()) {
            JsonElement styleJE = tuanGroupCountJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement bgColorEl = styleJE.getAsJsonObject().get("bgColor");
                if (bgColorEl != null && !bgColorEl.isJsonNull()) {
                    tuanGroupCountBgColor = bgColorEl.getAsString();
                }
            } else {
                return null;
            }
        }
        return tuanGroupCountBgColor;
    }

    /**
     * 获取参团人数文字颜色
     */
    public String getTuanGroupCountTextColor() {
        String tuanGroupCountTextColor = "";
        // Follows the same null and "" rules as the background color, reading `textColor`.
        if (tuanGroupCountJE != null && !tuanGroupCountJE.isJsonNull() && tuanGroupCountJE.isJsonObject()) {
            JsonElement styleJE = tuanGroupCountJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement textColorEl = styleJE.getAsJsonObject().get("textColor");
                if (textColorEl != null && !textColorEl.isJsonNull()) {
                    tuanGroupCountTextColor = textColorEl.getAsString();
                }
            } else {
                return null;
            }
        }
        return tuanGroupCountTextColor;
    }

    /**
     * 是否显示参团人数
     */
    public boolean isShowTuanGroupCount() {
        boolean isShowTuanGroupCount = false;
        if (tuanGroupCountJE != null && !tuanGroupCountJE.isJsonNull() && tuanGroupCountJE.isJsonObject()) {
            JsonElement textColorEl = tuanGroupCountJE.getAsJsonObject().get("show");
            // Only a JSON true or the text "true" turns this on; a numeric 1 gives false, unlike
            // the stock flags in the data config.
            if (textColorEl != null && !textColorEl.isJsonNull() && textColorEl.getAsBoolean()) {
                isShowTuanGroupCount = true;
            }
        }
        return isShowTuanGroupCount;
    }

    /**
     * 获取自定义配置数据
     */
    public CustomHomePinTuanDataConfigResp getDataConfig() {
        // The config is parsed again on each call, so callers get a separate object each time
        // rather than a shared one.
        JsonElement dataJE = getDataConfigJE();
        if (dataJE != null && !dataJE.isJsonNull() && dataJE.isJsonObject()) {
            return new Gson().fromJson(dataJE, CustomHomePinTuanDataConfigResp.class);
        }
        return null;
    }

}
