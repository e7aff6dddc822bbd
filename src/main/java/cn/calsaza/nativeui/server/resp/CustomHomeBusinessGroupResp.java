/*
 * Maps one home-page module group from JSON with Gson, keeping the module type as a string and the
 * data and style blocks as raw JSON elements. The layout getters parse the style block into
 * LayoutAttrsInfo on demand and return halved numeric values, or 0 when the style is absent. The
 * data accessors read the "modArr" array inside the data object. One maps the first entry to
 * CustomHomeBusinessStyleResp, and the other returns every object entry as raw JSON.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomHomeBusinessGroupResp {
    @SerializedName("styletype")
    private String type;//模块类型
    @SerializedName("dataObj")
    private JsonElement dataJE;

    @SerializedName("style")
    private JsonElement layoutAttrsJE;//布局属性

    /**
     * Each of these four getters calls getLayoutAttrsInfo twice, so the style JSON is parsed by
     * Gson twice per call. A missing or non-object style gives 0f.
     */
    public float getDividerWidth(){
        return getLayoutAttrsInfo() == null ? 0f : getLayoutAttrsInfo().getDividerWidth();
    }

    public float getBorderRadius(){
        return getLayoutAttrsInfo() == null ? 0f : getLayoutAttrsInfo().getBorderRadius();
    }

    public float getHorizontalMargin(){
        return getLayoutAttrsInfo() == null ? 0f : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public float getMarginTop(){
        return getLayoutAttrsInfo() == null ? 0f : getLayoutAttrsInfo().getMarginTop();
    }

    /**
     * Returns null when the data element is not an object, or when "modArr" is absent, not an
     * array, or empty.
     */
    public CustomHomeBusinessStyleResp getDefaultBusinessGroupInfo(){
        if(dataJE == null || dataJE.isJsonNull() || !dataJE.isJsonObject())
            return null;
        JsonElement businessApprovedJE = dataJE.getAsJsonObject().get("modArr");
        if(businessApprovedJE == null || businessApprovedJE.isJsonNull() || !businessApprovedJE.isJsonArray()
                || businessApprovedJE.getAsJsonArray().size() == 0)
            return null;

        // Takes only the first element of "modArr". An empty array yields null, and a
        // non-object first element fails in Gson.
        return new Gson().fromJson(businessApprovedJE.getAsJsonArray().get(0), CustomHomeBusinessStyleResp.class);
    }

    /**
     * An empty "modArr" yields an empty list here, not null. Null and non-object entries are
     * skipped, so ["a", {"k":1}] yields a list of one object.
     */
    public List<JsonObject> getCommodityStyle3MixedInfoList(){
        if(dataJE == null || dataJE.isJsonNull() || !dataJE.isJsonObject())
            return null;

        JsonElement businessApprovedJE = dataJE.getAsJsonObject().get("modArr");
        if(businessApprovedJE == null || businessApprovedJE.isJsonNull() || !businessApprovedJE.isJsonArray())
            return null;

        List<JsonObject> styleObjectList = new ArrayList<>();
        for (JsonElement jsonElement : businessApprovedJE.getAsJsonArray()){
            if(jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject())
                continue;

            styleObjectList.add(jsonElement.getAsJsonObject());
        }
        return styleObjectList;
    }

    /**
     * A null or empty type defaults to 2. A non-numeric string such as "abc" makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getType() {
        return TextUtils.isEmpty(type) ? 2 : Integer.parseInt(type);
    }

    /**
     * Builds a new LayoutAttrsInfo on every call; the result is not cached.
     */
    public LayoutAttrsInfo getLayoutAttrsInfo() {
        return layoutAttrsJE == null || layoutAttrsJE.isJsonNull() || !layoutAttrsJE.isJsonObject() ? null : new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
    }

    class MoreInfo{
        private String text;//"查看更多【全部】选项卡",
        private String link;
        @SerializedName("arr")
        private String isShowArrow;//"是否显示右箭头 1：显示 0：隐藏",
        @SerializedName("show")
        private boolean isShow;//"true|false是否显示更多按钮",
        @SerializedName("style")
        private JsonElement colorStyle;
        /**
         * Returns "" when style is not an object or has no non-null "color" key. Otherwise it
         * returns that value read with getAsString.
         */
        public String getColor() {
            if(colorStyle == null || colorStyle.isJsonNull() || !colorStyle.isJsonObject())
                return "";
            JsonElement jsonElement = colorStyle.getAsJsonObject().get("color");
            if(jsonElement == null || jsonElement.isJsonNull())
                return "";
            return jsonElement.getAsString();
        }

        public JsonElement getColorStyle() {
            return colorStyle;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        /**
         * Only "1" or "true" count as shown; "0", "yes", "" and null all give false.
         */
        public boolean isShowArrow() {
            return !TextUtils.isEmpty(isShowArrow) && (isShowArrow.equals("1") || isShowArrow.equals("true"));
        }

        public boolean isShow() {
            return isShow;
        }

    }

    /**
     * Sizes arrive as strings and each getter halves them, so split "20" gives 10f. An empty or
     * absent value gives 0f, and a non-numeric string throws NumberFormatException.
     */
    class LayoutAttrsInfo{
        @SerializedName("split")
        private String dividerWidth;

        @SerializedName("marginLeft")
        private String horizontalMargin;

        @SerializedName("marginTop")
        private String marginTop;

        private String borderRadius;

        public float getDividerWidth() {
            return TextUtils.isEmpty(dividerWidth) ? 0f : Float.parseFloat(dividerWidth) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0f : Float.parseFloat(horizontalMargin) / 2;
        }

        public float getBorderRadius() {
            return TextUtils.isEmpty(borderRadius) ? 0f : Float.parseFloat(borderRadius) / 2;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0f : Float.parseFloat(marginTop) / 2;
        }
    }
}
