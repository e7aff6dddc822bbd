/*
 * Holds the raw JSON of a card header (title, "more" entry, layout style) and hands its parts to
 * the view layer as flat values that tolerate missing data. Gson fills the fields with untyped
 * JsonElement subtrees. Each info getter builds a fresh Gson and deserializes one subtree into a
 * MineSeparateTitleCardResp nested type, and each flat getter reads one property from that result.
 * Nothing is cached, so every call parses again, and the check-then-read getters parse the same
 * subtree twice. An absent, JSON-null or non-object subtree gives null from the info getters and
 * "", 0, false or null from the flat ones.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class CustomHomeSeparateTitleCardResp {

    /**
     * Because it is a raw JsonElement, any JSON shape parses here without failing the whole card;
     * getLayoutAttrsInfo accepts only an object.
     */
    @SerializedName("style")
    private JsonElement layoutAttrsElement;

    @SerializedName("title")
    private JsonElement titleElement;

    @SerializedName("more")
    private JsonElement moreElement;

    @SerializedName("btns")
    private JsonElement iconInfoElement;

    @SerializedName("layout")
    private String titleGravity;          // 0居左，1居中

    /**
     * Returns null unless "style" is a JSON object. Otherwise it returns a new instance on every
     * call, so changes made to a returned object are not seen by later calls.
     */
    public MineSeparateTitleCardResp.LayoutAttrsInfo getLayoutAttrsInfo() {
        MineSeparateTitleCardResp.LayoutAttrsInfo layoutAttrsInfo = null;
        if (layoutAttrsElement != null && !layoutAttrsElement.isJsonNull() && layoutAttrsElement.isJsonObject()) {
            Gson gson = new Gson();
            layoutAttrsInfo = gson.fromJson(layoutAttrsElement, MineSeparateTitleCardResp.LayoutAttrsInfo.class);
        }
        return layoutAttrsInfo;
    }

    /**
     * Calls getLayoutAttrsInfo twice, so the style subtree is deserialized twice per call; returns
     * 0 when style is absent.
     */
    public float getLayoutHeight() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHeight();
    }

    public float getLayoutHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public MineSeparateTitleCardResp.MoreInfo getMoreInfo() {
        MineSeparateTitleCardResp.MoreInfo moreInfo = null;
        if (moreElement != null && !moreElement.isJsonNull() && moreElement.isJsonObject()) {
            Gson gson = new Gson();
            moreInfo = gson.fromJson(moreElement, MineSeparateTitleCardResp.MoreInfo.class);
        }
        return moreInfo;
    }

    /**
     * Gives "" only when the more block is missing; when the block is present, its link is passed
     * through as it is.
     */
    public String getMoreLink() {
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    /**
     * Unlike the string getters, this gives null, not an empty value, when the more block is
     * missing.
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return getMoreInfo() == null ? null : getMoreInfo().getLinkInfo();
    }

    public String getMoreText() {
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }

    public String getMoreTextColor() {
        return getMoreInfo() == null ? "" : getMoreInfo().getColor();
    }

    /**
     * Only the exact string "1" centres the title. Null, "", "0" or anything else, such as "2" or
     * " 1", falls back to START|CENTER_VERTICAL. The isEmpty test keeps equals from being called
     * on null.
     */
    public int getTitleGravity() {
        boolean isCenter = !TextUtils.isEmpty(titleGravity) && titleGravity.equals("1");
        return isCenter ? Gravity.CENTER : (Gravity.START|Gravity.CENTER_VERTICAL);
    }

    public String getTitleIcon() {
        return getTitleInfo() == null ? "" : getTitleInfo().getIcon();
    }

    public MineSeparateTitleCardResp.TitleInfo getTitleInfo() {
        MineSeparateTitleCardResp.TitleInfo titleInfo = null;
        if (titleElement != null && !titleElement.isJsonNull() && titleElement.isJsonObject()) {
            Gson gson = new Gson();
            titleInfo = gson.fromJson(titleElement, MineSeparateTitleCardResp.TitleInfo.class);
        }
        return titleInfo;
    }

    public String getTitleText() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public String getTitleTextColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    public float getTitleTextSize() {
        return getTitleInfo() == null ? 0 : getTitleInfo().getTextSize();
    }

    /**
     * Gives 0 both when the title block is missing and when its type is 0, so callers cannot tell
     * the two apart.
     */
    public int getTitleType() {
        return getTitleInfo() == null ? 0 : getTitleInfo().getType();
    }

    public String getTitleUnderlineColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getUnderlineColor();
    }

    /**
     * The && short-circuits, so isShow is never called on a null result; a missing more block
     * means false.
     */
    public boolean isShowMore() {
        return getMoreInfo() != null && getMoreInfo().isShow();
    }

    public boolean isShowMoreArrow() {
        return getMoreInfo() != null && getMoreInfo().isShowArrow();
    }

    /**
     * Layout numbers of the card, stored as JSON strings and converted when read.
     */
    class LayoutAttrsInfo {

        @SerializedName("marginLeft")
        private String horizontalMargin;

        @SerializedName("height")
        private String height;

        /**
         * Halves the server value: height "88" becomes 44.0. Null or "" gives 0, and text that is
         * not a number makes Float.parseFloat throw NumberFormatException.
         */
        public float getHeight() {
            return TextUtils.isEmpty(height) ? 0 : Float.parseFloat(height) / 2;
        }

        /**
         * Reads only marginLeft, halved in the same way: "30" becomes 15.0.
         */
        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }
    }

    /**
     * text and icon map by their own names. Colour, font size and underline colour are looked up
     * by key in the raw style object on every call.
     */
    class TitleInfo {

        private String text;

        private String icon;

        @SerializedName("type")
        private String type;

        @SerializedName("style")
        private JsonElement style;

        /**
         * Gives "" when style is absent or not an object, or has no non-null "color". Otherwise it
         * returns the value's string form, so a JSON number 255 comes back as "255".
         */
        public String getColor() {
            String color = "";
            if (style != null && !style.isJsonNull() && style.isJsonObject()) {
                JsonObject styleObj = style.getAsJsonObject();
                if (styleObj.has("color") && styleObj.get("color") != null && !styleObj.get("color").isJsonNull()) {
                    color = styleObj.get("color").getAsString();
                }
            }
            return color;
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
         * Reads style.fontSize as text and halves it: "28" becomes 14.0. A missing style, a
         * missing or null fontSize, or an empty string gives 0; non-numeric text throws
         * NumberFormatException.
         */
        public float getTextSize() {
            float height = 0;
            if (style != null && !style.isJsonNull() && style.isJsonObject()) {
                JsonObject styleObj = style.getAsJsonObject();
                String sizeStr = "";
                if (styleObj.has("fontSize") && styleObj.get("fontSize") != null && !styleObj.get("fontSize").isJsonNull()) {
                    sizeStr = styleObj.get("fontSize").getAsString();
                }
                if (!TextUtils.isEmpty(sizeStr)) {
                    height = Float.parseFloat(sizeStr) / 2;
                }
            }
            return height;
        }

        /**
         * "2" gives 2, and null or "" gives 0. Text that Integer.parseInt rejects, such as "2.0",
         * throws NumberFormatException.
         */
        public int getType() {
            return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
        }

        /**
         * The underline colour comes from style.borderColor, with the same fallback to "" as
         * getColor.
         */
        public String getUnderlineColor() {
            String color = "";
            if (style != null && !style.isJsonNull() && style.isJsonObject()) {
                JsonObject styleObj = style.getAsJsonObject();
                if (styleObj.has("borderColor") && styleObj.get("borderColor") != null && !styleObj.get("borderColor").isJsonNull()) {
                    color = styleObj.get("borderColor").getAsString();
                }
            }
            return color;
        }

        public void setStyle(JsonElement style) {
            this.style = style;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * "show" is a JSON boolean, while "arr" is a string flag that is checked by value.
     */
    class MoreInfo {

        /**
         * Gson leaves this false when "show" is missing from the JSON.
         */
        @SerializedName("show")
        private boolean isShow;

        private String text;

        private String link;

        @SerializedName("style")
        private JsonElement colorStyle;

        @SerializedName("arr")
        private String isShowArrow;

        public String getColor() {
            String color = "";
            if (colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()) {
                JsonObject styleObj = colorStyle.getAsJsonObject();
                if (styleObj.has("color") && styleObj.get("color") != null && !styleObj.get("color").isJsonNull()) {
                    color = styleObj.get("color").getAsString();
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

        public String getText() {
            return text;
        }

        public boolean isShow() {
            return isShow;
        }


        /**
         * Only the exact text "1" counts; "true", "0", null and "" all give false.
         */
        public boolean isShowArrow() {
            return !TextUtils.isEmpty(isShowArrow) && isShowArrow.equals("1");
        }


        public void setColorStyle(JsonElement colorStyle) {
            this.colorStyle = colorStyle;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
