/*
 * Wraps one navigation-grid card from a server JSON response: Gson fills the raw fields, and the
 * getters read from the kept JSON trees on demand instead of from a typed model. The style object
 * supplies the grid's top and side spacing, corner radius, row height and text color, tipStyle
 * supplies the dot color, and the list array is turned into NavInfo items on each call to
 * getListNavList. Numeric style values are read as strings and halved before use, and flag strings
 * count as on only when they equal "true" or "1". Nothing is cached, so these getters re-read the
 * JSON on every call.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BusinessMineListNavCardResp {

    private String sid;
    /**
     * Held as a raw JsonElement; the style getters below first check that it is a non-null object,
     * and return 0 or an empty string otherwise.
     */
    @SerializedName("style")
    private JsonElement styleJE;
    private String splitLine;
    @SerializedName("tipStyle")
    private JsonElement tipStyleJE;
    private String iconShow;

    @SerializedName("list")
    private JsonElement listJE;

    public String getSid() {
        return sid;
    }

    /**
     * 九宫格距顶部距离
     * @return
     */
    public float getMarginTop() {
        // Returns 0 when style is absent, not an object, or lacks marginTop; a value such as "30"
        // yields 15.0, and a non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        float result = 0.0f;
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonObject styleJO = styleJE.getAsJsonObject();
            String marginTop = "";
            if (styleJO.has("marginTop") && styleJO.get("marginTop") != null && !styleJO.get("marginTop").isJsonNull()) {
                marginTop = styleJO.get("marginTop").getAsString();
            }
            if (!TextUtils.isEmpty(marginTop)) {
                result = Float.parseFloat(marginTop) / 2;
            }
        }
        return result;
    }

    /**
     * 九宫格距边距离
     * @return
     */
    public float getHorizontalMargin() {
        float result = 0.0f;
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonObject styleJO = styleJE.getAsJsonObject();
            String horizontalMargin = "";
            // Only the marginLeft key is read; for example "24" gives 12.0, and an absent key
            // gives 0.
            if (styleJO.has("marginLeft") && styleJO.get("marginLeft") != null && !styleJO.get("marginLeft").isJsonNull()) {
                horizontalMargin =  styleJO.get("marginLeft").getAsString();
            }
            if (!TextUtils.isEmpty(horizontalMargin)) {
                result = Float.parseFloat(horizontalMargin) / 2;
            }
        }
        return result;
    }

    /**
     * 九宫格导航的圆角弧度
     * @return
     */
    public float getBorderRadius() {
        float result = 0.0f;
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonObject styleJO = styleJE.getAsJsonObject();
            String borderRadius = "";
            if (styleJO.has("borderRadius") && styleJO.get("borderRadius") != null && !styleJO.get("borderRadius").isJsonNull()) {
                borderRadius = styleJO.get("borderRadius").getAsString();
            }
            if (!TextUtils.isEmpty(borderRadius)) {
                // 传过来的值取一半
                result = Float.parseFloat(borderRadius) / 2;
            }
        }
        return result;
    }

    /**
     * 九宫格导航高度
     * @return
     */
    public float getNavHeight() {
        float result = 0.0f;
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonObject styleJO = styleJE.getAsJsonObject();
            String navHeight = "";
            // The height comes from the lineHeight key, so "88" becomes 44.0.
            if (styleJO.has("lineHeight") && styleJO.get("lineHeight") != null && !styleJO.get("lineHeight").isJsonNull()) {
                navHeight = styleJO.get("lineHeight").getAsString();
            }
            if (!TextUtils.isEmpty(navHeight)) {
                // 传过来的值取一半
                result = Float.parseFloat(navHeight) / 2;
            }
        }
        return result;
    }

    /**
     * 九宫格导航文字颜色
     * @return
     */
    public String getNavTextColor() {
        // Returns the raw color string unchanged, or "" when style or its color key is missing, so
        // callers must handle an empty string.
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonObject styleJO = styleJE.getAsJsonObject();
            if (styleJO.has("color") && styleJO.get("color") != null && !styleJO.get("color").isJsonNull()) {
                return styleJO.get("color").getAsString();
            }
        }
        return "";
    }

    /**
     * 小圆点颜色
     * @return
     */
    public String getTipColor() {
        // Reads color from the separate tipStyle object, not from style, with the same
        // empty-string fallback.
        if (tipStyleJE != null && !tipStyleJE.isJsonNull() && tipStyleJE.isJsonObject()) {
            JsonObject tipStyleJO = tipStyleJE.getAsJsonObject();
            if (tipStyleJO.has("color") && tipStyleJO.get("color") != null && !tipStyleJO.get("color").isJsonNull()) {
                return tipStyleJO.get("color").getAsString();
            }
        }
        return "";
    }

    /**
     * 是否展示导航图标，true
     * @return
     */
    public boolean isShowIcon() {
        // The comparison is exact, so any other value, such as "TRUE", "yes" or "0", counts as
        // false.
        return !TextUtils.isEmpty(iconShow) && ("true".equals(iconShow) || "1".equals(iconShow));
    }

    /**
     * 九宫格导航分割线
     * "splitLine": "true" 或 "1" 显示分割线
     * @return
     */
    public boolean isShowDivider() {
        return !TextUtils.isEmpty(splitLine) && ("true".equals(splitLine) || "1".equals(splitLine));
    }

    public List<BusinessMineListNavCardResp.NavInfo> getListNavList() {
        // Returns null, not an empty list, when list is missing or not an array; an array with no
        // object elements gives an empty list.
        List<BusinessMineListNavCardResp.NavInfo> result = null;
        if (listJE != null && !listJE.isJsonNull() && listJE.isJsonArray()) {
            JsonArray listJA = listJE.getAsJsonArray();
            result = new ArrayList<>();
            // Elements that are null or not objects are skipped, so the result can be shorter than
            // the array; each kept item is parsed by a new Gson instance.
            for (JsonElement listItemJE : listJA) {
                // 遍历JsonArray对象
                if (listItemJE != null && !listItemJE.isJsonNull() && listItemJE.isJsonObject()) {
                    result.add(new Gson().fromJson(listItemJE, NavInfo.class));
                }
            }
        }
        return result;
    }


    /**
     * One grid entry filled by Gson from a single list element; its tip and linkInfo stay raw JSON
     * and are read on demand.
     */
    public class NavInfo {
        private String id;
        private String icon;
        private String text;
        @SerializedName("tip")
        private JsonElement tipJE;

        private String link;
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        /**
         * 是否展示小圆点
         * @return
         */
        public boolean isShowTip() {
            // True only when tip is an object whose show value is "true" or "1"; a missing tip, a
            // missing show or any other string gives false.
            if (tipJE != null && !tipJE.isJsonNull() && tipJE.isJsonObject()) {
                JsonObject tipJO = tipJE.getAsJsonObject();
                String show = "";
                if (tipJO.has("show") && tipJO.get("show") != null && !tipJO.get("show").isJsonNull()) {
                    show = tipJO.get("show").getAsString();
                }
                if (!TextUtils.isEmpty(show)) {
                    return "true".equals(show) || "1".equals(show);
                }
            }
            return false;
        }

        /**
         * Label text for the tip dot, or "" when tip or its text key is absent.
         */
        public String getTipName() {
            if (tipJE != null && !tipJE.isJsonNull() && tipJE.isJsonObject()) {
                JsonObject tipJO = tipJE.getAsJsonObject();
                if (tipJO.has("text") && tipJO.get("text") != null && !tipJO.get("text").isJsonNull()) {
                    return tipJO.get("text").getAsString();
                }
            }
            return "";
        }

        public String getLink() {
            return link;
        }

        /**
         * Parses linkInfo into a new CustomHomeLinkInfoResp on every call, and returns null when
         * it is missing or not an object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp result = null;
            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                result = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return result;
        }

    }

}
