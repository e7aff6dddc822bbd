/*
 * Models a link-list card from server JSON: a header title, styling, a list of link items and an
 * optional "more" entry. Gson fills untyped JsonElement fields. The public getters deserialize
 * each subtree on demand with a fresh Gson into the nested LayoutAttrsInfo, TitleInfo, MoreInfo or
 * ShowLinkInfo types, then return one property of the result. Results are never cached, and the
 * check-then-read getters parse their subtree twice per call. A missing or non-object subtree
 * gives "", 0, false or null rather than an exception, while numeric strings are parsed and halved
 * when read.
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

public class CustomHomeShowLinkCardResp {

    @SerializedName("style")
    private JsonElement layoutAttrsJE;

    @SerializedName("title")
    private JsonElement titleJE;

    @SerializedName("linksArr")
    private JsonElement showLinksJE;

    @SerializedName("more")
    private JsonElement moreJE;

    /**
     * Gson leaves this false when showBtn is missing; isShowBtn() also forces false for styletype
     * 1.
     */
    @SerializedName("showBtn")
    private boolean isShowBtn;

    /**
     * Only the exact, case-sensitive text "image" selects an image background; see isBgImage.
     */
    @SerializedName("bgType")
    private String bgType;

    @SerializedName("styletype")
    private int styleType;

    @SerializedName("imgPosi")
    private int imagePosition;

    @SerializedName("showDesc")
    private boolean isShowDesc;        // 是否显示描述

    /**
     * Gives null unless "style" is a JSON object, and a new instance on every call. The public
     * layout getters turn that null into "" or 0.
     */
    private LayoutAttrsInfo getLayoutAttrsInfo() {
        LayoutAttrsInfo layoutAttrsInfo = null;
        if (layoutAttrsJE != null && !layoutAttrsJE.isJsonNull() && layoutAttrsJE.isJsonObject()) {
            Gson gson = new Gson();
            layoutAttrsInfo = gson.fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
        }
        return layoutAttrsInfo;
    }

    private MoreInfo getMoreInfo() {
        MoreInfo moreInfo = null;
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            Gson gson = new Gson();
            moreInfo = gson.fromJson(moreJE, MoreInfo.class);
        }
        return moreInfo;
    }

    private TitleInfo getTitleInfo() {
        TitleInfo titleInfo = null;
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            Gson gson = new Gson();
            titleInfo = gson.fromJson(titleJE, TitleInfo.class);
        }
        return titleInfo;
    }

    /**
     * Gives "" only when style is absent. A style object without bg_color passes its null field
     * through.
     */
    public String getBgColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getBgColor();
    }

    public String getBgImage() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getBgImage();
    }

    /**
     * Halved on read: borderRadius "16" becomes 8.0.
     */
    public float getBorderRadius() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getBorderRadius();
    }

    public String getBtnBgColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getBtnBgColor();
    }

    public String getBtnColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getBtnColor();
    }

    public String getDescColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getDescColor();
    }

    public float getHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public float getMarginTop() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    public String getMoreLink() {
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    /**
     * Walks two levels, the more block and then its linkInfo object. It gives null when either
     * level is missing or not an object.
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
     * Returns null, not an empty list, when linksArr is absent or not an array, but an empty list
     * when it is an array with no usable items. Null or non-object entries are skipped, so result
     * indexes need not match JSON positions: [{…}, "x", {…}] yields two items. A new list is
     * built, and each element deserialized, on every call.
     */
    public List<ShowLinkInfo> getShowLinkList() {
        List<ShowLinkInfo> showLinkInfoList = null;
        if (showLinksJE != null && !showLinksJE.isJsonNull() && showLinksJE.isJsonArray()) {
            showLinkInfoList = new ArrayList<>();
            JsonArray showLinksArray = showLinksJE.getAsJsonArray();
            for (JsonElement jsonElement : showLinksArray) {
                if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    Gson gson = new Gson();
                    ShowLinkInfo showLinkInfo = gson.fromJson(jsonElement, ShowLinkInfo.class);
                    showLinkInfoList.add(showLinkInfo);
                }
            }
        }
        return showLinkInfoList;
    }

    public int getStyleType() {
        return styleType;
    }

    public String getTextColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getTextColor();
    }

    public float getTextSize() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getTextSize();
    }

    public String getTitle() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public String getTitleColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    public String getTitleImage() {
        return getTitleInfo() == null ? "" : getTitleInfo().getImage();
    }

    /**
     * Case-sensitive: "Image" or "IMAGE" gives false.
     */
    public boolean isBgImage() {
        return !TextUtils.isEmpty(bgType) && "image".equals(bgType);
    }

    /**
     * styletype 1 hides the button whatever showBtn says. With styletype 1 and showBtn true the
     * result is false; with styletype 2 and showBtn true it is true.
     */
    public boolean isShowBtn() {
        return styleType != 1 && isShowBtn;
    }

    public boolean isShowDesc() {
        return isShowDesc;
    }

    public boolean isShowMore() {
        return getMoreInfo() != null && getMoreInfo().isShow();
    }

    public boolean isShowMoreArrow() {
        return getMoreInfo() != null && getMoreInfo().isShowArrow();
    }

    /**
     * True only when the title block exists and its type is the string "2".
     */
    public boolean isShowTitleImage() {
        return getTitleInfo() != null && getTitleInfo().isShowImage();
    }

    /**
     * Colours and the image are returned as stored, null when absent. Dimension strings are halved
     * and throw NumberFormatException when they are not numbers.
     */
    class LayoutAttrsInfo {

        @SerializedName("bg_color")
        private String bgColor;

        @SerializedName("bg_image")
        private String bgImage;

        /**
         * The only horizontal margin read from the JSON comes from the marginLeft key.
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;

        @SerializedName("marginTop")
        private String marginTop;

        @SerializedName("borderRadius")
        private String borderRadius;      // 边框圆角

        @SerializedName("textColor")
        private String textColor;

        @SerializedName("fontSize")
        private String textSize;

        /**
         * descColor, btnColor and btnBgColor map from JSON keys with these same names.
         */
        private String descColor;

        private String btnColor;

        private String btnBgColor;

        public String getBgColor() {
            return bgColor;
        }

        public String getBgImage() {
            return bgImage;
        }

        public float getBorderRadius() {
            return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2;
        }

        public String getBtnBgColor() {
            return btnBgColor;
        }

        public String getBtnColor() {
            return btnColor;
        }

        public String getDescColor() {
            return descColor;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        /**
         * Halves marginTop: "20" becomes 10.0, and null or "" gives 0.
         */
        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
        }

        public String getTextColor() {
            return textColor;
        }

        /**
         * fontSize is halved like the other dimensions: "28" becomes 14.0.
         */
        public float getTextSize() {
            return TextUtils.isEmpty(textSize) ? 0 : Float.parseFloat(textSize) / 2;
        }
    }

    class TitleInfo {

        private String text;

        @SerializedName("img")
        private String image;

        private String type;         // 标题是否显示图片 0不显示；2显示图片

        @SerializedName("style")
        private JsonElement styleJE;

        /**
         * styleObj.get returns null for a missing key, so one check covers both a missing key and
         * a JSON null; either gives "".
         */
        public String getColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonObject styleObj = styleJE.getAsJsonObject();
                JsonElement colorJE = styleObj.get("color");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    color = colorJE.getAsString();
                }
            }
            return color;
        }

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }

        /**
         * Any type other than "2", including "1", null or "", hides the image.
         */
        public boolean isShowImage() {
            return !TextUtils.isEmpty(type) && type.equals("2");
        }
    }

    class MoreInfo {

        @SerializedName("show")
        private boolean isShow;

        private String text;

        private String link;

        /**
         * Kept raw and parsed only when getLinkInfo is called.
         */
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        @SerializedName("arr")
        private String isShowArrow;

        @SerializedName("style")
        private JsonElement colorStyle;

        public String getColor() {
            String color = "";
            if (colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()) {
                JsonObject styleObj = colorStyle.getAsJsonObject();
                JsonElement colorJE = styleObj.get("color");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    color = colorJE.getAsString();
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
         * Deserialized on every call. Gives null when linkInfo is missing, JSON null or not an
         * object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp linkInfo = null;
            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                Gson gson = new Gson();
                linkInfo = gson.fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return linkInfo;
        }

        public String getText() {
            return text;
        }

        public boolean isShow() {
            return isShow;
        }

        /**
         * Accepts "1" or "true" (case-sensitive), while CustomHomeSeparateTitleCardResp.MoreInfo
         * accepts only "1". A JSON boolean true read into this String field arrives as "true".
         */
        public boolean isShowArrow() {
            return !TextUtils.isEmpty(isShowArrow) && (isShowArrow.equals("1") || isShowArrow.equals("true"));
        }

    }

    /**
     * One item of linksArr. Its string fields are passed through unchanged, with null for absent
     * keys. It is public because getShowLinkList hands it to callers.
     */
    public class ShowLinkInfo {

        /**
         * Read from the "id" key as a string.
         */
        private String id;

        @SerializedName("img")
        private String image;

        private String text;

        private String desc;

        private String btnText;

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        /**
         * Plain link string, kept apart from the structured linkInfo object.
         */
        private String link;

        public String getBtnText() {
            return btnText;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        /**
         * Parses linkInfo anew on every call and gives null when it is missing or not an object;
         * callers wanting one shared instance should keep the result.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp linkInfo = null;

            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                Gson gson = new Gson();
                linkInfo = gson.fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }

            return linkInfo;
        }

        public String getText() {
            return text;
        }
    }
}
