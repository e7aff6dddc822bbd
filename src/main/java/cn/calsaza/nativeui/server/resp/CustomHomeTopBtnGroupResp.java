/*
 * Holds the top button group component as read by Gson: a column count, a "style" object with
 * sizes and a text color, and a "btnsArr" array of buttons. The size getters parse the style on
 * each call and return half of its numeric string, or 0 when the style or the value is missing.
 * Each BtnInfo carries text, icon, link and link info, plus a "lab" badge object. The badge's show
 * flag, text and colors are read key by key, giving "" or false for anything absent.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部导航按钮组件
 */
public class CustomHomeTopBtnGroupResp {

    /**
     * Kept as a string; getColumn parses it.
     */
    private String column;//每行按钮个数
    @SerializedName("style")
    private JsonElement layoutAttrsJE;//存放按钮组内容布局风格的配置对象
    @SerializedName("btnsArr")
    private JsonElement btnListJE;//存放按钮列表的配置对象

    public List<BtnInfo> getBtnList() {
        // Returns null when btnsArr is missing or not an array. Entries that are not objects are
        // skipped, so [{...}, "x"] yields one button.
        if (btnListJE == null || btnListJE.isJsonNull() || !btnListJE.isJsonArray()) {
            return null;
        }

        List<BtnInfo> btnList = new ArrayList<>();
        for (JsonElement btnInfoJE : btnListJE.getAsJsonArray()) {
            if (btnInfoJE == null || btnInfoJE.isJsonNull() || !btnInfoJE.isJsonObject()) {
                continue;
            }

            btnList.add(new Gson().fromJson(btnInfoJE, CustomHomeTopBtnGroupResp.BtnInfo.class));
        }

        return btnList;
    }

    public int getColumn() {
        // Empty or absent gives 3 buttons per row and "4" gives 4; a non-numeric value throws
        // NumberFormatException.
        if (TextUtils.isEmpty(column)) {
            return 3;
        }

        return Integer.parseInt(column);
    }

    /**
     * Each size getter parses a new LayoutAttrsInfo and returns 0 when "style" is missing or not
     * an object.
     */
    public float getHeight() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHeight();
    }

    public float getHorizontalMargin() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHorizontalMargin();
    }

    public float getIconHeight() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getIconHeight();
    }

    public LayoutAttrsInfo getLayoutAttrs() {
        if (layoutAttrsJE == null || layoutAttrsJE.isJsonNull() || !layoutAttrsJE.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
    }

    public float getMarginTop() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getMarginTop();
    }

    /**
     * Returns "" only when the style is missing; a style object without "color" returns null.
     */
    public String getTextColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTextColor();
    }

    public float getTextSize() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getTextSize();
    }

    public class BtnInfo {
        private String id;//按钮ID
        private String text;//按钮名称
        private String icon;//图标路径
        private String link;//超链接

        @SerializedName("lab")
        private JsonElement tagJE;//存放按钮上方添加角标的配置对象

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;//存放链接信息的配置对象

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }

        /**
         * Walks lab, then style, then bgColor; a missing or null level at any step returns "".
         */
        public String getTagBgColor() {
            if (tagJE == null || tagJE.isJsonNull() || !tagJE.isJsonObject()) {
                return "";
            }

            JsonElement styleJE = tagJE.getAsJsonObject().get("style");
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            }

            JsonElement bgColorJE = styleJE.getAsJsonObject().get("bgColor");
            if (bgColorJE == null || bgColorJE.isJsonNull()) {
                return "";
            }

            return bgColorJE.getAsString();
        }

        /**
         * Reads lab.text, giving "" when lab is not an object or when text is absent or null.
         */
        public String getTagText() {
            if (tagJE == null || tagJE.isJsonNull() || !tagJE.isJsonObject()) {
                return "";
            }

            JsonElement textJE = tagJE.getAsJsonObject().get("text");
            if (textJE == null || textJE.isJsonNull()) {
                return "";
            }

            return textJE.getAsString();
        }

        /**
         * Same walk as getTagBgColor, but it ends at style.color.
         */
        public String getTagTextColor() {
            if (tagJE == null || tagJE.isJsonNull() || !tagJE.isJsonObject()) {
                return "";
            }

            JsonElement styleJE = tagJE.getAsJsonObject().get("style");
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            }

            JsonElement colorJE = styleJE.getAsJsonObject().get("color");
            if (colorJE == null || colorJE.isJsonNull()) {
                return "";
            }

            return colorJE.getAsString();
        }

        public String getText() {
            return text;
        }

        /**
         * False unless lab.show is present. A JSON true or the string "true" gives true.
         */
        public boolean isShowTag() {
            if (tagJE == null || tagJE.isJsonNull() || !tagJE.isJsonObject()) {
                return false;
            }

            JsonElement showJE = tagJE.getAsJsonObject().get("show");
            if (showJE == null || showJE.isJsonNull()) {
                return false;
            }

            return showJE.getAsBoolean();
        }
    }

    /**
     * Sizes arrive as strings and are halved on read; the text color is returned as given.
     */
    class LayoutAttrsInfo {
        private String height;//按钮组高度
        private String iconHeight;//按钮图片高度

        @SerializedName("marginTop")
        private String marginTop;//上边距

        @SerializedName("marginLeft")
        private String horizontalMargin;//按钮水平间距

        @SerializedName("fontSize")
        private String textSize;//按钮名称字体大小

        @SerializedName("color")
        private String textColor;//按钮名称颜色

        public float getHeight() {
            // Empty gives 0; otherwise the result is half the parsed number, so "88" gives 44.0. A
            // non-numeric string throws NumberFormatException, and the same rule holds for the
            // other size getters below.
            return TextUtils.isEmpty(height) ? 0 : Float.parseFloat(height) / 2f;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }

        public float getIconHeight() {
            return TextUtils.isEmpty(iconHeight) ? 0 : Float.parseFloat(iconHeight) / 2f;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2f;
        }

        public String getTextColor() {
            return textColor;
        }

        public float getTextSize() {
            return TextUtils.isEmpty(textSize) ? 0 : Float.parseFloat(textSize) / 2f;
        }
    }
}
