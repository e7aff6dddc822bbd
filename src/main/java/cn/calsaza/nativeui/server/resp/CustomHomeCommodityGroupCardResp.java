/*
 * Holds one commodity-group card of the home page as raw JSON and decodes it lazily in its
 * getters. The styletype field picks the style: an empty value or "1" means style 1, which is read
 * as a list of CustomHomeCommodityStyle1Resp from dataObj.modArr. The values "2" to "5" read only
 * the first modArr entry as a CustomHomeCommodityStyle2Resp. The style object is decoded into
 * LayoutAttrsInfo on every layout call, so nothing is cached and each getter reflects the current
 * JSON. Most data getters return null for a style they do not serve, so a caller branches on the
 * type first.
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

/**
 * 首页内容模块中的营销卡片模块-商品组模块
 */

public class CustomHomeCommodityGroupCardResp {
    @SerializedName("styletype")
    private String type;//商品组类型
    @SerializedName("style")
    private JsonElement layoutAttrsJE;//相关布局参数
    @SerializedName("dataObj")
    private JsonElement dataJE;//商品组数据

    public String getType() {
        return type;
    }

    public int getTypeValue() {
        // Maps a missing or empty styletype to 1. Any other text goes through Integer.parseInt, so
        // a non-numeric value such as "a" throws NumberFormatException.
        return TextUtils.isEmpty(type) ? 1 : Integer.parseInt(type);
    }

    public CustomHomeCommodityStyle2Resp getCommodityStyle2() {
        // Returns null when styletype is absent. Only styles 2 to 5 share this layout.
        if (!"2".equals(type) && !"3".equals(type) && !"4".equals(type) && !"5".equals(type)) {
            return null;
        }

        CustomHomeCommodityStyle2Resp style2Resp = null;
        if (dataJE != null && !dataJE.isJsonNull() && dataJE.isJsonObject()) {
            JsonElement je = dataJE.getAsJsonObject().get("modArr");
            if (je != null && !je.isJsonNull() && je.isJsonArray() && je.getAsJsonArray().size() > 0) {
                // Only the first modArr entry is read. An empty modArr returns null.
                style2Resp = new Gson().fromJson(je.getAsJsonArray().get(0), CustomHomeCommodityStyle2Resp.class);
            }
        }
        return style2Resp;
    }

    /**
     * Unlike the other data getters, this one does not check styletype. It returns every object
     * entry of modArr as a raw JsonObject. It gives null when dataObj or modArr is missing or of
     * the wrong JSON kind, and an empty list when modArr holds no objects.
     */
    public List<JsonObject> getCommodityStyle5MixedInfoList() {
        List<JsonObject> list = null;
        if (dataJE != null && !dataJE.isJsonNull() && dataJE.isJsonObject()) {
            JsonElement je = dataJE.getAsJsonObject().get("modArr");
            if (je != null && !je.isJsonNull() && je.isJsonArray()) {
                list = new ArrayList<>();

                JsonArray array = je.getAsJsonArray();
                for (JsonElement item : array) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    list.add(item.getAsJsonObject());
                }
            }
        }
        return list;
    }

    public List<CustomHomeCommodityStyle1Resp> getStyle1CommodityInfoList() {
        List<CustomHomeCommodityStyle1Resp> list = null;
        // An empty or missing type counts as style 1, as in getTypeValue.
        if ((TextUtils.isEmpty(type) || type.equals("1")) && dataJE != null && !dataJE.isJsonNull() && dataJE.isJsonObject()) {
            JsonElement je = dataJE.getAsJsonObject().get("modArr");
            if (je != null && !je.isJsonNull() && je.isJsonArray()) {
                list = new ArrayList<>();

                JsonArray array = je.getAsJsonArray();
                for (JsonElement item : array) {
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    // A fresh Gson decodes each entry, so a modArr of three objects and one string
                    // yields three items.
                    list.add(new Gson().fromJson(item, CustomHomeCommodityStyle1Resp.class));
                }
            }
        }
        return list;
    }

    public float getBorderRadius() {
        // Returns 0 when style is absent or not an object. Otherwise style is decoded twice per
        // call through getLayoutAttrsInfo, once for the test and once for the value.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getBorderRadius();
    }

    public float getMarginTop() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    public float getHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public float getDividerWidth() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getDividerWidth();
    }

    /**
     * Decodes the style element anew on each call. It returns null for a missing, JSON null or
     * non-object style, so each layout getter can fall back to 0.
     */
    private LayoutAttrsInfo getLayoutAttrsInfo() {
        LayoutAttrsInfo attrsInfo = null;
        if (layoutAttrsJE != null && !layoutAttrsJE.isJsonNull() && layoutAttrsJE.isJsonObject()) {
            attrsInfo = new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
        }
        return attrsInfo;
    }

    /**
     * True only for style 1 when dataObj.interaction is a non-empty value whose integer is 2, e.g.
     * "2" or 2. A value of "1" or a missing interaction gives false, and a non-numeric string
     * makes getAsInt throw NumberFormatException.
     */
    public boolean isStyle1CanViewCommodityDetail() {
        boolean result = false;
        if ((TextUtils.isEmpty(type) || type.equals("1")) && dataJE != null && !dataJE.isJsonNull() && dataJE.isJsonObject()) {
            JsonElement je = dataJE.getAsJsonObject().get("interaction");
            if (je != null
                    && !je.isJsonNull()
                    && !TextUtils.isEmpty(je.getAsString())
                    && je.getAsInt() == 2) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 相关布局参数
     */
    class LayoutAttrsInfo {
        /**
         * Has no SerializedName, so Gson matches the JSON key borderRadius by the field name.
         */
        private String borderRadius;//商品组圆角度数
        @SerializedName("marginTop")
        private String marginTop;//商品组距离顶部的距离
        @SerializedName("marginLeft")
        private String horizontalMargin;//商品组距离左右的距离
        @SerializedName("split")
        private String dividerWidth;//商品组中商品之间的分隔线的宽度

        public float getBorderRadius() {
            // Every layout value is halved after parsing, e.g. "30" gives 15.0. An empty value
            // gives 0, and non-numeric text throws NumberFormatException.
            return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        public float getDividerWidth() {
            return TextUtils.isEmpty(dividerWidth) ? 0 : Float.parseFloat(dividerWidth) / 2;
        }
    }
}
