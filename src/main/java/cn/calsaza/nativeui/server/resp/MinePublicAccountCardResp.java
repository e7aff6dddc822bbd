/*
 * Content model, filled by Gson, for a card with an optional icon, a title, a subtitle and an
 * optional custom image. Flag strings count as true only when they equal "1". Layout getters
 * convert the "style" element into LayoutAttrsInfo, whose getters halve each numeric string. The
 * three color getters read "color" from titleStyle, subtitleStyle and btnStyle, and return null
 * when the style or color is absent but "" when the color is an empty string.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 微信公众号展示信息
 */
public class MinePublicAccountCardResp {

    /**
     * Flag fields are strings: isShowIcon and isCustomized treat only "1" as true.
     */
    @SerializedName(value = "iconShow")
    private String isShowIcon; // 是否展示icon

    @SerializedName(value = "title")
    private String title; // 公众号名称

    @SerializedName(value = "subtitle")
    private String hint; // 描述语

    @SerializedName(value = "custom")
    private String isCustomized; // 是否自定义

    @SerializedName(value = "image")
    private String customizedImage; // 自定义图片

    private String icon; // 图标

    @SerializedName(value = "style")
    private JsonElement layoutAttrsElement; // 组件整体样式，类型可参考 LayoutAttrsInfo

    @SerializedName(value = "titleStyle")
    private JsonElement titleStyleElement; // 公众号名称相关属性

    @SerializedName(value = "subtitleStyle")
    private JsonElement hintStyleElement; // 描述语相关属性

    @SerializedName(value = "btnStyle")
    private JsonElement btnStyleElement; // 按钮相关属性

    /**
     * 是否展示Icon
     */
    public boolean isShowIcon(){
        return !TextUtils.isEmpty(isShowIcon) && isShowIcon.equals("1");
    }

    /**
     * 文案
     */
    public String getTitle() {
        return title;
    }

    /**
     * 描述语
     */
    public String getHint() {
        return hint;
    }

    /**
     * 是否自定义
     */
    public boolean isCustomized(){
        return !TextUtils.isEmpty(isCustomized) && isCustomized.equals("1");
    }

    /**
     * 自定义图片
     */
    public String getCustomizedImage() {
        return customizedImage;
    }

    /**
     * 圆角
     */
    public float getLayoutCornerRadius(){
        // Calls getLayoutAttrsInfo twice, so the style is converted twice; without a style object
        // the result is 0.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCornerRadius();
    }

    /**
     * 高度
     */
    public float getLayoutCustomizedHeight(){
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCustomizedHeight();
    }

    /**
     * 水平间隔
     */
    public float getLayoutHorizontalMargin(){
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    /**
     * 顶部间隔
     */
    public float getLayoutMarginTop(){
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    /**
     * 组件整体样式
     */
    public LayoutAttrsInfo getLayoutAttrsInfo() {
        // Null unless style is a JSON object; a new instance is converted on every call.
        if(layoutAttrsElement == null || layoutAttrsElement.isJsonNull() || !layoutAttrsElement.isJsonObject()) return null;
        return new Gson().fromJson(layoutAttrsElement, LayoutAttrsInfo.class);
    }

    /**
     * icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 文案文本颜色
     */
    public String getTitleColor() {
        // Returns null when titleStyle is not an object or its color is missing or JSON null, ""
        // for an empty color, and the color text otherwise.
        if(titleStyleElement == null || titleStyleElement.isJsonNull() || !titleStyleElement.isJsonObject()) return null;
        JsonObject jsonObject = titleStyleElement.getAsJsonObject();
        JsonElement colorElement = jsonObject.get("color");
        if(colorElement == null || colorElement.isJsonNull()) return null;
        return TextUtils.isEmpty(colorElement.getAsString()) ? "" : colorElement.getAsString();
    }

    /**
     * 描述语文本颜色
     */
    public String getHintColor(){
        // Same null and empty rules as getTitleColor, read from subtitleStyle.
        if(hintStyleElement == null || hintStyleElement.isJsonNull() || !hintStyleElement.isJsonObject()) return null;
        JsonObject jsonObject = hintStyleElement.getAsJsonObject();
        JsonElement colorElement = jsonObject.get("color");
        if(colorElement == null || colorElement.isJsonNull()) return null;
        return TextUtils.isEmpty(colorElement.getAsString()) ? "" : colorElement.getAsString();
    }

    /**
     * 按钮颜色
     */
    public String getBtnColor(){
        // Same null and empty rules as getTitleColor, read from btnStyle.
        if(btnStyleElement == null || btnStyleElement.isJsonNull() || !btnStyleElement.isJsonObject()) return null;
        JsonObject jsonObject = btnStyleElement.getAsJsonObject();
        JsonElement colorElement = jsonObject.get("color");
        if(colorElement == null || colorElement.isJsonNull()) return null;
        return TextUtils.isEmpty(colorElement.getAsString()) ? "" : colorElement.getAsString();
    }

    /**
     * 整体布局样式
     */
    class LayoutAttrsInfo{

        /**
         * All layout values arrive as numeric strings, and horizontalMargin is read from the
         * marginLeft key.
         */
        @SerializedName(value = "borderRadius")
        private String cornerRadius;

        @SerializedName(value = "marginLeft")
        private String horizontalMargin;

        @SerializedName(value = "marginTop")
        private String marginTop;

        /**
         * With no SerializedName, a default Gson reads this from the key customizedHeight.
         */
        private String customizedHeight;

        public float getCornerRadius() {
            // Each getter halves its value: "borderRadius":"24" gives 12.0, a missing or empty
            // value gives 0, and non-numeric text makes parseFloat throw.
            return TextUtils.isEmpty(cornerRadius) ? 0 : Float.parseFloat(cornerRadius) / 2;
        }

        public float getCustomizedHeight() {
            return TextUtils.isEmpty(customizedHeight) ? 0 : Float.parseFloat(customizedHeight) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
        }
    }
}
