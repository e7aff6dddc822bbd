/*
 * Models a tab-list section described by server JSON, as Gson maps it, keeping most nested parts
 * as raw JsonElement fields and turning them into typed values only when a getter is called. Outer
 * getters do one of three things: return a flat field, deserialize a nested object (MoreInfo,
 * TitleInfo or the private LayoutAttrsInfo) with a fresh Gson instance, or delegate one style
 * attribute through getLayoutAttrs() with a default when the style block is missing. Nothing is
 * cached, so every call re-reads the stored JSON and the getters need no call order. Numeric style
 * strings are converted inside LayoutAttrsInfo: opacities are divided by 100 and sizes are halved.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomHomePageTabResp {

    /**
     * Kept as a raw element so a missing, null or non-array "labsArr" does not fail the Gson
     * parse; getTabList() checks the shape only when it is read.
     */
    @SerializedName("labsArr")
    private JsonElement tabListJE;

    /**
     * Raw "style" object; getLayoutAttrs() turns it into a LayoutAttrsInfo on each call, and every
     * style getter below reads through that.
     */
    @SerializedName("style")
    private JsonElement layoutAttrsJE;

    /**
     * Primitive, so an absent "labelShow" leaves it false.
     */
    @SerializedName("labelShow")
    private boolean isShowLabel;

    /**
     * Returned exactly as received; unlike TitleInfo.getLayoutGravity() it is not mapped onto
     * GRAVITY_LEFT or GRAVITY_CENTER.
     */
    @SerializedName("position")
    private String gravity;

    @SerializedName("more")
    private JsonElement moreJE;

    @SerializedName("title")
    private JsonElement titleJE;

    /**
     * Parsed on demand by getTitleMore() into a TitleInfo.
     */
    @SerializedName("titleMore")
    private JsonElement titleMoreJE;

    /**
     * An absent "styletype" leaves this at 0.
     */
    @SerializedName("styletype")
    private int styleType;

    /**
     * These two constants are the only values TitleInfo.getLayoutGravity() can return.
     */
    public static final String GRAVITY_LEFT = "left";
    public static final String GRAVITY_CENTER = "center";

    public boolean isShowTabItem() {
        return isShowLabel;
    }

    public String getGravity() {
        return gravity;
    }

    public int getStyleType() {
        return styleType;
    }

    /**
     * Returns null unless "more" is a JSON object; otherwise builds a new MoreInfo on every call,
     * so two calls give two distinct objects with the same content.
     */
    public MoreInfo getMore() {
        return moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject() ?
                null : new Gson().fromJson(moreJE, MoreInfo.class);
    }

    /**
     * Same rule as getMore(): null unless "titleMore" is an object, otherwise a freshly
     * deserialized TitleInfo.
     */
    public TitleInfo getTitleMore() {
        return titleMoreJE == null || titleMoreJE.isJsonNull() || !titleMoreJE.isJsonObject() ?
                null : new Gson().fromJson(titleMoreJE, TitleInfo.class);
    }

    /**
     * Returns null when "labsArr" is missing, null or not an array, but an empty list when it is
     * an array with no object entries. Entries that are null or not objects are skipped while
     * order is kept, e.g. [{a}, null, "x", {b}] yields two items.
     */
    public List<CustomHomeTabInfoResp> getTabList() {
        if (tabListJE == null || tabListJE.isJsonNull() || !tabListJE.isJsonArray()) {
            return null;
        } else {
            JsonArray jsonArray = tabListJE.getAsJsonArray();
            List<CustomHomeTabInfoResp> dataList = new ArrayList<>();
            for (JsonElement jsonElement : jsonArray) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    dataList.add(new Gson().fromJson(jsonElement, CustomHomeTabInfoResp.class));
                }
            }
            return dataList;
        }
    }

    /**
     * Private entry point for all style getters; null unless "style" is a JSON object. Each call
     * deserializes afresh, so a delegating getter below, which calls it twice when the block
     * exists, builds two objects per read.
     */
    private LayoutAttrsInfo getLayoutAttrs() {
        return layoutAttrsJE == null || layoutAttrsJE.isJsonNull() || !layoutAttrsJE.isJsonObject() ?
                null : new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
    }

    /**
     * String style getters return null when the style block is absent, and otherwise whatever
     * LayoutAttrsInfo holds, which may itself be null.
     */
    public String getIndicatorColor() {
        return getLayoutAttrs() == null ? null : getLayoutAttrs().getIndicatorColor();
    }

    public String getDefaultTitleColor() {
        return getLayoutAttrs() == null ? null : getLayoutAttrs().getDefaultTitleColor();
    }

    public String getSelectedTitleColor() {
        return getLayoutAttrs() == null ? null : getLayoutAttrs().getSelectedTitleColor();
    }

    public String getDefaultDescColor() {
        return getLayoutAttrs() == null ? null : getLayoutAttrs().getDefaultDescColor();
    }

    public String getSelectedDescColor() {
        return getLayoutAttrs() == null ? null : getLayoutAttrs().getSelectedDescColor();
    }

    /**
     * Alpha getters fall back to 1.0, fully opaque, when the style block is absent; the percentage
     * conversion happens in LayoutAttrsInfo.
     */
    public float getDefaultTitleAlpha() {
        return getLayoutAttrs() == null ? 1.0F : getLayoutAttrs().getDefaultTitleAlpha();
    }

    public float getSelectedTitleAlpha() {
        return getLayoutAttrs() == null ? 1.0F : getLayoutAttrs().getSelectedTitleAlpha();
    }

    public float getDefaultDescAlpha() {
        return getLayoutAttrs() == null ? 1.0F : getLayoutAttrs().getDefaultDescAlpha();
    }

    public float getSelectedDescAlpha() {
        return getLayoutAttrs() == null ? 1.0F : getLayoutAttrs().getSelectedDescAlpha();
    }

    public String getDefaultSubBgColor() {
        return getLayoutAttrs() == null ? null : getLayoutAttrs().getDefaultSubBgColor();
    }

    public String getSelectedSubBgColor() {
        return getLayoutAttrs() == null ? null : getLayoutAttrs().getSelectedSubBgColor();
    }

    public float getDefaultSubBgAlpha() {
        return getLayoutAttrs() == null ? 1.0F : getLayoutAttrs().getDefaultSubBgAlpha();
    }

    public float getSelectedSubBgAlpha() {
        return getLayoutAttrs() == null ? 1.0F : getLayoutAttrs().getSelectedSubBgAlpha();
    }

    /**
     * Size getters fall back to 0.0 without a style block; LayoutAttrsInfo halves the received
     * number.
     */
    public float getHorizontalMargin() {
        return getLayoutAttrs() == null ? 0.0F : getLayoutAttrs().getHorizontalMargin();
    }

    public float getDividerWidth() {
        return getLayoutAttrs() == null ? 0.0F : getLayoutAttrs().getDividerWidth();
    }

    public String getDefaultSubTitleColor() {
        return getLayoutAttrs() == null ? null : getLayoutAttrs().getDefaultSubTitleColor();
    }

    public String getSelectedSubTitleColor() {
        return getLayoutAttrs() == null ? null : getLayoutAttrs().getSelectedSubTitleColor();
    }

    public float getBorderRadius() {
        return getLayoutAttrs() == null ? 0.0F : getLayoutAttrs().getBorderRadius();
    }

    public float getMarginTop() {
        return getLayoutAttrs() == null ? 0.0F : getLayoutAttrs().getMarginTop();
    }

    public float getMarginBottom() {
        return getLayoutAttrs() == null ? 0.0F : getLayoutAttrs().getMarginBottom();
    }

    public String getBgColor() {
        return getLayoutAttrs() == null ? null : getLayoutAttrs().getBgColor();
    }

    /**
     * Holds the "more" object: flags, text and link are mapped directly by Gson, while "style" and
     * "linkInfo" stay raw and are read on demand.
     */
    public class MoreInfo {

        @SerializedName("show")
        private boolean isShow;

        @SerializedName("arr")
        private boolean isShowArrow;

        @SerializedName("style")
        private JsonElement styleJE;

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        @SerializedName("styletype")
        private String styleType;

        /**
         * No annotation, so Gson fills this from the key "text"; link below is filled from "link"
         * the same way.
         */
        private String text;

        private String link;

        public boolean isShow() {
            return isShow;
        }

        public boolean isShowArrow() {
            return isShowArrow;
        }

        public JsonElement getStyleJE() {
            return styleJE;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        /**
         * Returns "" rather than null when "style" is not an object or lacks a non-null "color",
         * so callers can test with isEmpty alone. A numeric value comes back as its text form.
         */
        public String getColor() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            } else {
                JsonObject jsonObject = styleJE.getAsJsonObject();
                if (jsonObject.has("color") && jsonObject.get("color") != null && !jsonObject.get("color").isJsonNull()) {
                    return jsonObject.get("color").getAsString();
                } else {
                    return "";
                }
            }
        }

        /**
         * Same fallback to "" as getColor(), reading "btnBorder"; getBtnBgColor() does the same
         * for "btnBg".
         */
        public String getBtnBorderColor() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            } else {
                JsonObject jsonObject = styleJE.getAsJsonObject();
                if (jsonObject.has("btnBorder") && jsonObject.get("btnBorder") != null && !jsonObject.get("btnBorder").isJsonNull()) {
                    return jsonObject.get("btnBorder").getAsString();
                } else {
                    return "";
                }
            }
        }

        public String getBtnBgColor() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            } else {
                JsonObject jsonObject = styleJE.getAsJsonObject();
                if (jsonObject.has("btnBg") && jsonObject.get("btnBg") != null && !jsonObject.get("btnBg").isJsonNull()) {
                    return jsonObject.get("btnBg").getAsString();
                } else {
                    return "";
                }
            }
        }

        /**
         * Returns 0 when the style or key is absent. getAsFloat also parses a string such as "60",
         * and non-numeric text throws NumberFormatException. The value is returned unhalved,
         * unlike the sizes in TitleInfo and LayoutAttrsInfo.
         */
        public float getBtnHeight() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return 0;
            } else {
                JsonObject jsonObject = styleJE.getAsJsonObject();
                if (jsonObject.has("btnHeight") && jsonObject.get("btnHeight") != null && !jsonObject.get("btnHeight").isJsonNull()) {
                    return jsonObject.get("btnHeight").getAsFloat();
                } else {
                    return 0;
                }
            }
        }

        /**
         * Null unless "linkInfo" is an object; builds a new CustomHomeLinkInfoResp on each call.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            return linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject() ? null : new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }

    }

    /**
     * Style block whose values all arrive as strings. The getters turn opacities into 0 to 1
     * alphas and halve sizes, and use a default when a value is null or empty.
     */
    public class LayoutAttrsInfo {

        // 指示器颜色
        @Nullable
        @SerializedName("chose_block")
        private String indicatorColor;

        /**
         * Opacity fields hold percentages as text, e.g. "80", and are read only through the alpha
         * getters.
         */
        @Nullable
        @SerializedName("sOpacity")
        private String defaultDescOpacity;

        @Nullable
        @SerializedName("chose_sOpacity")
        private String selectedDescOpacity;

        @Nullable
        @SerializedName("title")
        private String defaultTitleColor;

        @Nullable
        @SerializedName("chose_title")
        private String selectedTitleColor;

        @Nullable
        @SerializedName("stitle")
        private String defaultDescColor;

        @Nullable
        @SerializedName("chose_stitle")
        private String selectedDescColor;

        @Nullable
        @SerializedName("opacity")
        private String defaultTitleOpacity;

        @Nullable
        @SerializedName("chose_opacity")
        private String selectedTitleOpacity;

        @Nullable
        @SerializedName("sub_bgColor")
        private String defaultSubBgColor;

        @Nullable
        @SerializedName("chose_sub_bgColor")
        private String selectedSubBgColor;

        @Nullable
        @SerializedName("sub_bgOpacity")
        private String defaultSubBgOpacity;

        @Nullable
        @SerializedName("chose_sub_bgOpacity")
        private String selectedSubBgOpacity;

        /**
         * This and the other size fields are read through getters that halve them.
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;

        @SerializedName("splitMargin")
        private String dividerWidth;

        @Nullable
        @SerializedName("sub_title")
        private String defaultSubTitleColor;

        @Nullable
        @SerializedName("chose_sub_title")
        private String selectedSubTitleColor;

        // 圆角
        @Nullable
        @SerializedName("borderRadius")
        private String borderRadius;

        @SerializedName("marginTop")
        private String marginTop;

        @SerializedName("marginBottom")
        private String marginBottom;

        @SerializedName("bgColor")
        private String bgColor;

        @Nullable
        public String getIndicatorColor() {
            return indicatorColor;
        }

        @Nullable
        public String getDefaultTitleColor() {
            return defaultTitleColor;
        }

        @Nullable
        public String getSelectedTitleColor() {
            return selectedTitleColor;
        }

        @Nullable
        public String getDefaultDescColor() {
            return defaultDescColor;
        }

        @Nullable
        public String getSelectedDescColor() {
            return selectedDescColor;
        }

        /**
         * Null or empty gives 1.0; otherwise the text is a percentage, so "80" gives 0.8 and "100"
         * gives 1.0. Non-numeric text makes Float.parseFloat throw NumberFormatException. The
         * other alpha getters follow the same rule.
         */
        public float getDefaultTitleAlpha() {
            return TextUtils.isEmpty(defaultTitleOpacity) ? 1.0F : Float.parseFloat(defaultTitleOpacity) / 100.0F;
        }

        public float getSelectedTitleAlpha() {
            return TextUtils.isEmpty(selectedTitleOpacity) ? 1.0F : Float.parseFloat(selectedTitleOpacity) / 100.0F;
        }

        public float getDefaultDescAlpha() {
            return TextUtils.isEmpty(defaultDescOpacity) ? 1.0F : Float.parseFloat(defaultDescOpacity) / 100.0F;
        }

        public float getSelectedDescAlpha() {
            return TextUtils.isEmpty(selectedDescOpacity) ? 1.0F : Float.parseFloat(selectedDescOpacity) / 100.0F;
        }

        @Nullable
        public String getDefaultSubBgColor() {
            return defaultSubBgColor;
        }

        @Nullable
        public String getSelectedSubBgColor() {
            return selectedSubBgColor;
        }

        public float getDefaultSubBgAlpha() {
            return TextUtils.isEmpty(defaultSubBgOpacity) ? 1.0F : Float.parseFloat(defaultSubBgOpacity) / 100.0F;
        }

        public float getSelectedSubBgAlpha() {
            return TextUtils.isEmpty(selectedSubBgOpacity) ? 1.0F : Float.parseFloat(selectedSubBgOpacity) / 100.0F;
        }

        /**
         * Null or empty gives 0.0; otherwise the number is halved, e.g. "30" gives 15.0.
         * Non-numeric text throws NumberFormatException as in the alpha getters. getDividerWidth,
         * getBorderRadius and both margin getters use the same rule.
         */
        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0.0F : Float.parseFloat(horizontalMargin) / 2.0F;
        }

        public float getDividerWidth() {
            return TextUtils.isEmpty(dividerWidth) ? 0.0F : Float.parseFloat(dividerWidth) / 2.0F;
        }

        @Nullable
        public String getDefaultSubTitleColor() {
            return defaultSubTitleColor;
        }

        @Nullable
        public String getSelectedSubTitleColor() {
            return selectedSubTitleColor;
        }

        public float getBorderRadius() {
            return TextUtils.isEmpty(borderRadius) ? 0.0F : Float.parseFloat(borderRadius) / 2.0F;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0.0F : Float.parseFloat(marginTop) / 2.0F;
        }

        public float getMarginBottom() {
            return TextUtils.isEmpty(marginBottom) ? 0.0F : Float.parseFloat(marginBottom) / 2.0F;
        }

        public String getBgColor() {
            return bgColor;
        }

    }

    /**
     * Holds the "titleMore" object. Only the flags and layout text are mapped directly; title,
     * more and style stay raw, and each getter walks its own path. It returns "", 0, false or null
     * whenever an enclosing level is missing or not an object, or the leaf key is missing or null.
     */
    public class TitleInfo {//分区标题

        @SerializedName("show")
        private boolean isShow;//是否显示

        @SerializedName("layout")
        private String layoutGravity;//排列方式

        @SerializedName("inList")
        private boolean isInList;

        @SerializedName("title")
        private JsonElement titleJE;

        @SerializedName("more")
        private JsonElement moreJE;

        @SerializedName("style")
        private JsonElement styleJE;

        public boolean isInList() {
            return isInList;
        }

        public boolean isShow() {
            return isShow;
        }

        /**
         * Reads style.height and halves it, e.g. 88 gives 44.0; getMarginLeft() does the same with
         * style.marginLeft.
         */
        public float getHeight() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return 0;
            } else {
                JsonObject jsonObject = styleJE.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("height");
                return jsonElement == null || jsonElement.isJsonNull() ? 0 : jsonElement.getAsFloat() / 2.0F;
            }
        }

        public float getMarginLeft() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return 0;
            } else {
                JsonObject jsonObject = styleJE.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("marginLeft");
                return jsonElement == null || jsonElement.isJsonNull() ? 0 : jsonElement.getAsFloat() / 2.0F;
            }
        }

        /**
         * Maps the raw "layout" text to one of the two constants: null, empty or "0" give
         * GRAVITY_LEFT, and any other value, e.g. "1", gives GRAVITY_CENTER.
         */
        public String getLayoutGravity() {
            if (!TextUtils.isEmpty(layoutGravity) && !"0".equals(layoutGravity)) {
                return GRAVITY_CENTER;
            } else {
                return GRAVITY_LEFT;
            }
        }

        /**
         * False unless more.show is present and true; a string value is parsed, so "true" also
         * counts.
         */
        public boolean isShowMore() {
            if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
                return false;
            } else {
                JsonObject jsonObject = moreJE.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("show");
                return jsonElement != null && !jsonElement.isJsonNull() && jsonElement.getAsBoolean();
            }
        }

        /**
         * more.text, or "" when more or its text is missing or null; getMoreLink() does the same
         * with more.link.
         */
        public String getMoreText() {
            if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
                return "";
            } else {
                JsonObject jsonObject = moreJE.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("text");
                return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
            }
        }

        /**
         * Accepts a "1" text form or a boolean. A string or number 1 passes the first test;
         * boolean true fails it, since "true" is not "1", but passes getAsBoolean. Values "0", 0
         * and false all give false.
         */
        public boolean isShowMoreArrow() {
            if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
                return false;
            } else {
                JsonObject jsonObject = moreJE.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("arr");
                return jsonElement != null && !jsonElement.isJsonNull() && (jsonElement.getAsString().equals("1") || jsonElement.getAsBoolean());
            }
        }

        public String getMoreLink() {
            if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
                return "";
            } else {
                JsonObject jsonObject = moreJE.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("link");
                return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
            }
        }

        /**
         * Null unless more.linkInfo is an object; builds a new CustomHomeLinkInfoResp on each
         * call.
         */
        public CustomHomeLinkInfoResp getMoreLinkInfo() {
            if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
                return null;
            } else {
                JsonObject jsonObject = moreJE.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("linkInfo");
                return jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject() ?
                        null : new Gson().fromJson(jsonElement, CustomHomeLinkInfoResp.class);
            }
        }

        /**
         * Two levels deep, at more.style.color, with "" if either object level is missing.
         */
        public String getMoreTextColor() {
            if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
                return "";
            } else {
                JsonObject jsonObject = moreJE.getAsJsonObject();
                JsonElement style = jsonObject.get("style");
                if (style == null || style.isJsonNull() || !style.isJsonObject()) {
                    return "";
                } else {
                    JsonObject styleObject = style.getAsJsonObject();
                    JsonElement jsonElement = styleObject.get("color");
                    return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
                }
            }
        }

        /**
         * title.icon as text, and title.text in the next getter, each "" when missing.
         */
        public String getTitleIcon() {
            if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
                return "";
            } else {
                JsonObject jsonObject = titleJE.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("icon");
                return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
            }
        }

        public String getTitleText() {
            if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
                return "";
            } else {
                JsonObject jsonObject = titleJE.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("text");
                return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
            }
        }

        /**
         * Reads title.style.color, with "" at any missing level.
         */
        public String getTitleTextColor() {
            if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
                return "";
            } else {
                JsonObject jsonObject = titleJE.getAsJsonObject();
                JsonElement style = jsonObject.get("style");
                if (style == null || style.isJsonNull() || !style.isJsonObject()) {
                    return "";
                } else {
                    JsonObject styleObject = style.getAsJsonObject();
                    JsonElement color = styleObject.get("color");
                    return color == null || color.isJsonNull() ? "" : color.getAsString();
                }
            }
        }

        /**
         * title.type as an int, 0 when title or its type key is absent.
         */
        public int getTitleType() {
            if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
                return 0;
            } else {
                JsonObject jsonObject = titleJE.getAsJsonObject();
                JsonElement type = jsonObject.get("type");
                return type == null || type.isJsonNull() ? 0 : type.getAsInt();
            }
        }

        /**
         * title.style.fontSize halved, e.g. 32 gives 16.0; 0 at any missing level.
         */
        public float getTitleTextSize() {
            if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
                return 0;
            } else {
                JsonObject jsonObject = titleJE.getAsJsonObject();
                JsonElement style = jsonObject.get("style");
                if (style == null || style.isJsonNull() || !style.isJsonObject()) {
                    return 0;
                } else {
                    JsonObject styleObject = style.getAsJsonObject();
                    JsonElement fontSize = styleObject.get("fontSize");
                    return fontSize == null || fontSize.isJsonNull() ? 0 : fontSize.getAsFloat() / 2.0F;
                }
            }
        }

        /**
         * Returns title.style.borderColor, "" when any level is missing.
         */
        public String getTitleIndicatorColor() {
            if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
                return "";
            } else {
                JsonObject jsonObject = titleJE.getAsJsonObject();
                JsonElement style = jsonObject.get("style");
                if (style == null || style.isJsonNull() || !style.isJsonObject()) {
                    return "";
                } else {
                    JsonObject styleObject = style.getAsJsonObject();
                    JsonElement borderColor = styleObject.get("borderColor");
                    return borderColor == null || borderColor.isJsonNull() ? "" : borderColor.getAsString();
                }
            }
        }

    }

}
