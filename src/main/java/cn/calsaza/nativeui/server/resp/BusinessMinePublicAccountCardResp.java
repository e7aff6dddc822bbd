/*
 * Holds the server response for the public-account follow card and turns its Gson-filled string
 * and JSON fields into values the card UI can use. Flags are strings that count as true only for
 * "1". The style blocks stay as raw JsonElements and are read on demand: colors come from their
 * "color" key, and the layout block is parsed into a new LayoutAttrsInfo each time a layout getter
 * runs. Size strings are parsed and halved into floats. Getters fall back to null, 0 or false when
 * their JSON part is absent or not an object.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * @描述 主页-“我的”，公众号引导关注
 */
public class BusinessMinePublicAccountCardResp {
    /**
     * 是否显示自定义图片
     */
    @SerializedName("custom")
    private String isCustomized;
    /**
     * 自定义图片地址
     */
    @SerializedName("image")
    private String customizedImage;
    /**
     * 是否显示公众号图标
     */
    @SerializedName("iconShow")
    private String isShowIcon;
    /**
     * 公众号图标地址
     */
    private String icon;
    /**
     * 标题命名
     */
    private String title;
    /**
     * 提示语
     */
    @SerializedName("subtitle")
    private String hint;
    /**
     * 卡片布局属性信息
     */
    @SerializedName("style")
    private JsonElement layoutAttrsElement;
    /**
     * 标题样式
     */
    @SerializedName("titleStyle")
    private JsonElement titleStyleElement;
    /**
     * 提示语样式
     */
    @SerializedName("subtitleStyle")
    private JsonElement hintStyleElement;
    /**
     * 按钮样式
     */
    @SerializedName("btnStyle")
    private JsonElement btnStyleElement;

    /**
     * 是否显示自定义图片
     *
     * @return
     */
    public boolean isCustomized() {
        // Only the exact string "1" counts as true, so null, empty, "0" and "true" all give false.
        // The isEmpty check keeps equals from running on a null field.
        return !TextUtils.isEmpty(isCustomized) && isCustomized.equals("1");
    }

    /**
     * 获取自定义图片地址
     *
     * @return
     */
    public String getCustomizedImage() {
        return customizedImage;
    }

    /**
     * 是否显示公众号图标
     *
     * @return
     */
    public boolean isShowIcon() {
        // Follows the same rule as isCustomized: iconShow must be exactly "1" for the icon to
        // show.
        return !TextUtils.isEmpty(isShowIcon) && isShowIcon.equals("1");
    }

    /**
     * 获取公众号图标地址
     *
     * @return
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 获取标题
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取提示语
     *
     * @return
     */
    public String getHint() {
        return hint;
    }

    /**
     * 获取提示语颜色
     *
     * @return
     */
    public String getHintColor() {
        // These three checks send a missing key, a JSON null, or a non-object value such as a
        // plain string to the null fallback, instead of letting getAsJsonObject throw.
        if (hintStyleElement != null && !hintStyleElement.isJsonNull() && hintStyleElement.isJsonObject()) {
            JsonElement colorElement = hintStyleElement.getAsJsonObject().get("color");
            if (colorElement != null && !colorElement.isJsonNull()) {
                // Returns the color text as given, with an empty value coming back as "". If color
                // is itself an object or array, getAsString throws.
                return TextUtils.isEmpty(colorElement.getAsString()) ? "" : colorElement.getAsString();
            }
        }
        // Returns null, not "", when the style block or its color key is absent, so callers can
        // tell "no color given" apart from an empty color.
        return null;
    }

    /**
     * 获取标题颜色
     *
     * @return
     */
    public String getTitleColor() {
        if (titleStyleElement != null && !titleStyleElement.isJsonNull() && titleStyleElement.isJsonObject()) {
            JsonElement colorElement = titleStyleElement.getAsJsonObject().get("color");
            if (colorElement != null && !colorElement.isJsonNull()) {
                // Uses the same lookup as getHintColor, on the titleStyle block.
                return TextUtils.isEmpty(colorElement.getAsString()) ? "" : colorElement.getAsString();
            }
        }
        return null;
    }

    /**
     * 获取按钮颜色
     *
     * @return
     */
    public String getBtnColor() {
        if (btnStyleElement != null && !btnStyleElement.isJsonNull() && btnStyleElement.isJsonObject()) {
            JsonElement colorElement = btnStyleElement.getAsJsonObject().get("color");
            if (colorElement != null && !colorElement.isJsonNull()) {
                // Uses the same lookup on btnStyle, giving null when the button style or its color
                // is missing.
                return TextUtils.isEmpty(colorElement.getAsString()) ? "" : colorElement.getAsString();
            }
        }
        return null;
    }

    /**
     * 获取布局属性信息
     *
     * @return
     */
    public LayoutAttrsInfo getLayoutAttrsInfo() {
        // Parses the style object afresh on every call, so each layout getter below works on a new
        // LayoutAttrsInfo. A missing or non-object style yields null.
        if (layoutAttrsElement != null && !layoutAttrsElement.isJsonNull() && layoutAttrsElement.isJsonObject()) {
            Gson gson = new Gson();
            return gson.fromJson(layoutAttrsElement, LayoutAttrsInfo.class);
        }
        return null;
    }

    /**
     * 获取卡片距顶间隔大小
     *
     * @return
     */
    public float getLayoutMarginTop() {
        // Calls getLayoutAttrsInfo twice, once for the null test and once for the value, so the
        // style JSON is parsed two times. With no style the margin is 0.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    /**
     * 获取卡片水平间隔大小
     *
     * @return
     */
    public float getLayoutHorizontalMargin() {
        // Follows the same pattern as getLayoutMarginTop, reading marginLeft through
        // LayoutAttrsInfo.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    /**
     * 获取卡片圆角大小
     *
     * @return
     */
    public float getLayoutCornerRadius() {
        // Reads borderRadius halved, or 0 with no style block.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCornerRadius();
    }

    /**
     * 获取自定义图片高度
     *
     * @return
     */
    public float getLayoutCustomizedHeight() {
        // Reads customizedHeight halved, or 0 with no style block.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCustomizedHeight();
    }

    /**
     * 卡片布局属性信息
     */
    class LayoutAttrsInfo {
        /**
         * 相对于顶部距离
         */
        @SerializedName("marginTop")
        private String marginTop;

        /**
         * 水平间隔大小
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;

        /**
         * 圆角大小
         */
        @SerializedName("borderRadius")
        private String cornerRadius;
        /**
         * This field has no SerializedName, so Gson matches it to the JSON key "customizedHeight"
         * by its own name.
         */
        private String customizedHeight;

        /**
         * 卡片距顶间隔大小,单位dp
         *
         * @return
         */
        public float getMarginTop() {
            // Parses the string as a float and halves it, so "30" gives 15, and empty or null
            // gives 0. A non-numeric value such as "10px" makes parseFloat throw
            // NumberFormatException, which reaches whoever called the outer getter.
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2f;
        }

        /**
         * 卡片水平间隔大小,单位dp
         *
         * @return
         */
        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }

        /**
         * 获取卡片圆角大小
         *
         * @return
         */
        public float getCornerRadius() {
            return TextUtils.isEmpty(cornerRadius) ? 0 : Float.parseFloat(cornerRadius) / 2f;
        }

        /**
         * 获取自定义图片高度,单位dp
         *
         * @return
         */
        public float getCustomizedHeight() {
            return TextUtils.isEmpty(customizedHeight) ? 0 : Float.parseFloat(customizedHeight) / 2f;
        }
    }
}
