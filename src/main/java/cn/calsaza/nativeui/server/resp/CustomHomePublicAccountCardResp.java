/*
 * Describes an account card on the home page: plain title, hint, icon and image strings are
 * returned as given. The `custom` and `iconShow` flags count only when they are "1". Colors come
 * from separate style subtrees, giving null when the style or color is missing and "" when the
 * color is empty. Layout sizes come from binding the `style` subtree into
 * MinePublicAccountCardResp.LayoutAttrsInfo on each call, with 0 whenever that subtree is absent.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Fields are filled by Gson from the card's JSON, using the listed serialized names where a
 * field's name differs.
 */
public class CustomHomePublicAccountCardResp {
    /**
     * 标题
     */
    private String title;
    /**
     * 提示
     */
    @SerializedName("subtitle")
    private String hint;
    /**
     * 图标
     */
    private String icon;
    /**
     * 接口图片
     */
    @SerializedName("image")
    private String customizedImage;
    /**
     * 是否显示图标，iconShow 值为 "1" 表示要显示
     */
    @SerializedName("iconShow")
    private String isShowIcon;
    /**
     * 标题样式
     */
    @SerializedName("titleStyle")
    private JsonElement titleStyleElement;
    /**
     * 提示样式
     */
    @SerializedName("subtitleStyle")
    private JsonElement hintStyleElement;
    /**
     * 布局样式
     */
    @SerializedName("style")
    private JsonElement layoutAttrsElement;
    /**
     * 按钮样式
     */
    @SerializedName("btnStyle")
    private JsonElement btnStyleElement;
    /**
     * 是否是自定义，custom 值为 "1" 表示要自定义
     */
    @SerializedName("custom")
    private String isCustomized;

    public CustomHomePublicAccountCardResp() {
    }

    public boolean isCustomized() {
        // True only for the text "1"; "true", "0" or a missing value give false.
        return (!TextUtils.isEmpty(isCustomized) && isCustomized.equals("1"));
    }

    public boolean isShowIcon() {
        return (!TextUtils.isEmpty(isShowIcon) && isShowIcon.equals("1"));
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取标题字体颜色
     */
    public String getTitleColor() {
        // Returns null when titleStyle is not an object or has no color, so callers can tell "no
        // color given" apart from "".
        if (titleStyleElement != null && !titleStyleElement.isJsonNull() && titleStyleElement.isJsonObject()) {
            JsonElement colorElement = titleStyleElement.getAsJsonObject().get("color");
            if (colorElement != null && !colorElement.isJsonNull()) {
                // getAsString is read twice; an empty color string comes back as "".
                return TextUtils.isEmpty(colorElement.getAsString()) ? "" : colorElement.getAsString();
            }
        }
        return null;
    }

    /**
     * 获取提示
     */
    public String getHint() {
        return hint;
    }

    /**
     * 获取提示字体颜色
     */
    public String getHintColor() {
        // Follows the same null and "" rule as the title color, reading `subtitleStyle`.
        if (hintStyleElement != null && !hintStyleElement.isJsonNull() && hintStyleElement.isJsonObject()) {
            JsonElement colorElement = hintStyleElement.getAsJsonObject().get("color");
            if (colorElement != null && !colorElement.isJsonNull()) {
                return TextUtils.isEmpty(colorElement.getAsString()) ? "" : colorElement.getAsString();
            }
        }
        return null;
    }

    /**
     * 获取图标
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 获取接口图片
     */
    public String getCustomizedImage() {
        return customizedImage;
    }

    /**
     * Each call parses `style` again; the four layout getters below call it twice, so each parses
     * twice.
     */
    public MinePublicAccountCardResp.LayoutAttrsInfo getLayoutAttrsInfo() {
        if (layoutAttrsElement != null && !layoutAttrsElement.isJsonNull() && layoutAttrsElement.isJsonObject()) {
            return new Gson().fromJson(layoutAttrsElement, MinePublicAccountCardResp.LayoutAttrsInfo.class);
        }
        return null;
    }

    /**
     * Gives 0 when `style` is absent or not an object; otherwise the value comes from the bound
     * MinePublicAccountCardResp.LayoutAttrsInfo.
     */
    public float getLayoutHorizontalMargin() {
        if (getLayoutAttrsInfo() == null) {
            return 0;
        }
        return getLayoutAttrsInfo().getHorizontalMargin();
    }

    public float getLayoutMarginTop() {
        if (getLayoutAttrsInfo() == null) {
            return 0;
        }
        return getLayoutAttrsInfo().getMarginTop();
    }

    public float getLayoutCustomizedHeight() {
        if (getLayoutAttrsInfo() == null) {
            return 0;
        }
        return getLayoutAttrsInfo().getCustomizedHeight();
    }

    public float getLayoutCornerRadius() {
        if (getLayoutAttrsInfo() == null) {
            return 0;
        }
        return getLayoutAttrsInfo().getCornerRadius();
    }

    /**
     * 按钮颜色
     */
    public String getBtnColor() {
        // Follows the same null and "" rule as the other colors, reading `btnStyle`.
        if (btnStyleElement != null && !btnStyleElement.isJsonNull() && btnStyleElement.isJsonObject()) {
            JsonElement colorElement = btnStyleElement.getAsJsonObject().get("color");
            if (colorElement != null && !colorElement.isJsonNull()) {
                return TextUtils.isEmpty(colorElement.getAsString()) ? "" : colorElement.getAsString();
            }
        }
        return null;
    }

    /**
     * Maps marginLeft, marginTop, customizedHeight and borderRadius as strings; each getter halves
     * the parsed number and gives 0 for empty text.
     */
    class LayoutAttrsInfo {
        /**
         * 水平margin
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;
        /**
         * 上部margin
         */
        @SerializedName("marginTop")
        private String marginTop;
        /**
         * 自定义高度
         */
        private String customizedHeight;
        /**
         * 圆角
         */
        @SerializedName("borderRadius")
        private String cornerRadius;

        public LayoutAttrsInfo() {
        }

        /**
         * 圆角
         */
        public float getCornerRadius() {
            // "16" gives 8f; non-numeric text makes parseFloat throw NumberFormatException.
            if (TextUtils.isEmpty(cornerRadius)) {
                return 0;
            }
            return Float.parseFloat(cornerRadius) / 2f;
        }

        /**
         * 自定义高度
         */
        public float getCustomizedHeight() {
            // `customizedHeight` has no serialized name, so it binds to the JSON key of the same
            // name; "200" gives 100f.
            if (TextUtils.isEmpty(customizedHeight)) {
                return 0;
            }
            return Float.parseFloat(customizedHeight) / 2f;
        }

        /**
         * 水平margin
         */
        public float getHorizontalMargin() {
            // Reads the JSON key `marginLeft`; "30" gives 15f.
            if (TextUtils.isEmpty(horizontalMargin)) {
                return 0;
            }
            return Float.parseFloat(horizontalMargin) / 2f;
        }

        /**
         * 上部margin
         */
        public float getMarginTop() {
            // "20" gives 10f, and empty text gives 0.
            if (TextUtils.isEmpty(marginTop)) {
                return 0;
            }
            return Float.parseFloat(marginTop) / 2f;
        }

    }
}
