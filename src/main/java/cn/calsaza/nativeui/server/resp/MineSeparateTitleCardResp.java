/*
 * Holds the server description of a separator title card on the personal page and turns it into
 * values a view can apply directly. Gson fills the raw fields, and the style, title and more
 * blocks stay as JsonElement until a getter asks for them. Each getter then parses its block into
 * LayoutAttrsInfo, TitleInfo or MoreInfo with a fresh Gson and reads one value from it. A block
 * that is missing, JSON null or not an object yields null from the info getter, and the flat
 * getters turn that into an empty string, 0, 0F or false. Nothing is cached, so every call parses
 * again.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 我的页面分隔标题卡片类
 */
public class MineSeparateTitleCardResp {
    /**
     * Raw style block; only a JSON object is parsed, and any other JSON kind is treated as absent
     * by getLayoutAttrsInfo.
     */
    @SerializedName("style")
    private JsonElement layoutAttrsElement;
    /**
     * Only the exact string "1" is checked; see getTitleGravity.
     */
    @SerializedName("layout")
    private String titleGravity;    //标题靠左/居中排列 0靠左 1居中
    @SerializedName("title")
    private JsonElement titleElement;
    @SerializedName("btns")
    private JsonElement iconInfoElement;
    @SerializedName("more")
    private JsonElement moreElement;

    /**
     * Returns null unless the style block is a JSON object, so callers must null-check; each call
     * deserializes anew.
     */
    public LayoutAttrsInfo getLayoutAttrsInfo() {
        if (layoutAttrsElement == null || layoutAttrsElement.isJsonNull() || !layoutAttrsElement.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(layoutAttrsElement, LayoutAttrsInfo.class);
    }

    public float getLayoutHeight() {
        // When present, getLayoutAttrsInfo runs twice, so the block is parsed twice; the value is
        // already halved, e.g. height "88" gives 44F.
        return getLayoutAttrsInfo() == null ? 0F : getLayoutAttrsInfo().getHeight();
    }

    public float getLayoutHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0F : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public MoreInfo getMoreInfo() {
        if (moreElement == null || moreElement.isJsonNull() || !moreElement.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(moreElement, MoreInfo.class);
    }

    public String getMoreLink() {
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    public String getMoreText() {
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }

    public String getMoreTextColor() {
        return getMoreInfo() == null ? "" : getMoreInfo().getColor();
    }

    public int getTitleGravity() {
        // Only the exact string "1" centres the title both ways; null, empty, "0" or any other
        // value gives start alignment, vertically centred.
        return (!TextUtils.isEmpty(titleGravity) && titleGravity.equals("1")) ? Gravity.CENTER : (Gravity.START|Gravity.CENTER_VERTICAL);
    }

    public String getTitleIcon() {
        return getTitleInfo() == null ? "" : getTitleInfo().getIcon();
    }

    public TitleInfo getTitleInfo() {
        if (titleElement == null || titleElement.isJsonNull() || !titleElement.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(titleElement, TitleInfo.class);
    }

    public String getTitleText() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public String getTitleTextColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    public float getTitleTextSize() {
        return getTitleInfo() == null ? 0F : getTitleInfo().getTextSize();
    }

    public int getTitleType() {
        return getTitleInfo() == null ? 0 : getTitleInfo().getType();
    }

    public String getTitleUnderlineColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getUnderlineColor();
    }

    public boolean isShowMore() {
        // False when the more block is absent or not an object; otherwise MoreInfo.isShow decides.
        return getMoreInfo() != null && getMoreInfo().isShow();
    }

    public boolean isShowMoreArrow() {
        return getMoreInfo() != null && getMoreInfo().isShowArrow();
    }

    /**
     * Gson target for the style block; both values arrive as strings and are halved when read.
     */
    class LayoutAttrsInfo {
        @SerializedName("height")
        private String height;
        @SerializedName("marginLeft")
        private String horizontalMargin;

        public float getHeight() {
            // Empty or missing gives 0F; otherwise the number is halved, e.g. "30" gives 15F; a
            // non-numeric string makes Float.parseFloat throw NumberFormatException.
            return TextUtils.isEmpty(height) ? 0F : Float.parseFloat(height) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0F : Float.parseFloat(horizontalMargin) / 2;
        }
    }

    /**
     * Gson target for the more block; link and text have no annotation, so Gson maps them from
     * JSON keys of the same names.
     */
    class MoreInfo {
        @SerializedName("style")
        private JsonElement colorStyle;
        @SerializedName("show")
        private JsonElement isShowJE;
        @SerializedName("arr")
        private String isShowArrow;
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;
        private String link;
        private String text;

        /**
         * Reads style.color as a string; returns "" when style is not an object or color is
         * missing or JSON null.
         */
        public String getColor() {
            String color = "";
            if (colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()) {
                JsonObject colorJsonObject = colorStyle.getAsJsonObject();
                if (colorJsonObject.has("color") && colorJsonObject.get("color") != null && !colorJsonObject.get("color").isJsonNull()) {
                    color = colorJsonObject.get("color").getAsString();
                }
            }

            return color;
        }

        public JsonElement getColorStyle() {
            return colorStyle;
        }

        public String getLink() {
            return link;
        }

        /**
         * Parses linkInfo into CustomHomeLinkInfoResp on each call, or returns null when it is not
         * an object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp model = null;
            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                model = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }

            return model;
        }

        public String getText() {
            return text;
        }

        public boolean isShow() {
            // True for JSON true, the string "true", and the value 1 or "1". getAsBoolean covers
            // the first two, and the string check catches 1, which getAsBoolean reads as false. A
            // show value that is an object or array can make getAsBoolean throw.
            return isShowJE != null && !isShowJE.isJsonNull() && (isShowJE.getAsBoolean() || (!TextUtils.isEmpty(isShowJE.getAsString()) && isShowJE.getAsString().equals("1")));
        }

        public boolean isShowArrow() {
            // Only the exact string "1" shows the arrow; null, empty or anything else hides it.
            return !TextUtils.isEmpty(isShowArrow) && isShowArrow.equals("1");
        }

        public void setColorStyle(JsonElement colorStyle) {
            this.colorStyle = colorStyle;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Gson target for the title block; icon and text map from same-named keys, while colour, font
     * size and underline colour are read from the raw style object on demand.
     */
    class TitleInfo {
        @SerializedName("style")
        private JsonElement style;
        private String icon;
        @SerializedName("type")
        private String type;
        private String text;

        public String getColor() {
            String textColor = "";

            if (style != null && !style.isJsonNull() && style.isJsonObject()) {
                JsonObject styleJsonObject = style.getAsJsonObject();
                if (styleJsonObject.has("color") && styleJsonObject.get("color") != null && !styleJsonObject.get("color").isJsonNull()) {
                    textColor = styleJsonObject.get("color").getAsString();
                }
            }

            return textColor;
        }

        public String getIcon() {
            return icon;
        }

        public JsonElement getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }

        /**
         * Reads style.fontSize as a string and halves it, e.g. 28 gives 14F; a missing, null or
         * empty value gives 0F, and a non-numeric value makes parseFloat throw.
         */
        public float getTextSize() {
            float textSize = 0F;

            if (style != null && !style.isJsonNull() && style.isJsonObject()) {
                JsonObject styleJsonObject = style.getAsJsonObject();
                String textSizeStr = "";
                if (styleJsonObject.has("fontSize") && styleJsonObject.get("fontSize") != null && !styleJsonObject.get("fontSize").isJsonNull()) {
                    textSizeStr = styleJsonObject.get("fontSize").getAsString();
                }

                if (!TextUtils.isEmpty(textSizeStr)) {
                    textSize = Float.parseFloat(textSizeStr) / 2;
                }
            }

            return textSize;
        }

        public int getType() {
            // A missing or empty type gives 0; a non-integer string makes Integer.parseInt throw
            // NumberFormatException.
            return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
        }

        /**
         * Taken from style.borderColor, not from a separate key; returns "" when it is absent or
         * JSON null.
         */
        public String getUnderlineColor() {
            String underlineColor = "";

            if (style != null && !style.isJsonNull() && style.isJsonObject()) {
                JsonObject styleJsonObject = style.getAsJsonObject();
                if (styleJsonObject.has("borderColor") && styleJsonObject.get("borderColor") != null && !styleJsonObject.get("borderColor").isJsonNull()) {
                    underlineColor = styleJsonObject.get("borderColor").getAsString();
                }
            }

            return underlineColor;
        }

        public void setStyle(JsonElement style) {
            this.style = style;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
