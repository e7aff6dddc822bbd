/*
 * Wraps the server response for a VIP card block and turns its loosely typed JSON into typed
 * values for display. The styletype value chooses which layout getSetInfo parses setInfo into:
 * Style1Info when it is 1, Style2Info otherwise. Callers must cast the returned VipCardInfo to the
 * class matching getStyleType. Both layouts keep their sub-objects as raw JsonElements and parse
 * them again on every getter call, so malformed parts only affect the getter that reads them.
 * Pixel-like strings such as radius, margin, padding, icon size and height are halved before they
 * are returned.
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

public class BusinessMineVIPCardResp {

    /**
     * Kept raw because its shape depends on styletype, and it is only turned into a typed object
     * inside getSetInfo.
     */
    @SerializedName("setInfo")
    private JsonElement setInfoJE;
    @SerializedName("styletype")
    private String styleType;
    @SerializedName("vipShow")
    private String vipShow;

    /**
     * Parses a new object on each call, with no caching. Only style 1 gives Style1Info; any other
     * number, for example "2" or "7", gives Style2Info.
     */
    public VipCardInfo getSetInfo() {
        if (getStyleType() == 1) {
            return new Gson().fromJson(setInfoJE, Style1Info.class);
        }
        return new Gson().fromJson(setInfoJE, Style2Info.class);
    }

    public int getStyleType() {
        // A missing or empty styletype counts as style 1. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException, which also reaches getSetInfo and
        // isBaseStyle.
        return (TextUtils.isEmpty(styleType)) ? 1 : Integer.parseInt(styleType);
    }

    public boolean isBaseStyle() {
        return getStyleType() == 1;
    }

    public boolean isVipShow() {
        // Only the exact string "1" enables the card; "true", "01" or a missing value all give
        // false.
        return !TextUtils.isEmpty(vipShow) && vipShow.equals("1");
    }

    /**
     * One entry of the showMod array, built only through Style1Info.getShowModInfoList.
     */
    public class ShowModInfo {

        private String code;
        private String icon;
        private String link;
        private String subTitle;
        private String title;

        /**
         * Kept as a raw element so that a non-object linkInfo, such as a string or array, gives
         * null from getLinkInfo instead of breaking parsing of the whole entry.
         */
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public String getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            // Deserializes again on each call, so callers that need the result several times
            // should keep it.
            return (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) ? null : new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Has no members of its own and only serves as the shared return type of getSetInfo.
     */
    public class VipCardInfo {
    }

    /**
     * Typed view of Style1Info's style object, made by getStyle. paddingLeft and marginLeft are
     * read into the horizontal fields, so one left value stands for both sides.
     */
    class LayoutAttrs {

        private String bgColor;
        private String bgImage;
        private String bgMask;
        private String borderRadius;
        private String iconSize;
        private String marginTop;
        @SerializedName("paddingLeft")
        private String horizontalPadding;
        @SerializedName("marginLeft")
        private String horizontalMargin;

        public String getBgColor() {
            // The string getters return the raw field, which is null when the key was missing,
            // unlike the dimension getters that fall back to 0.
            return bgColor;
        }

        public String getBgImage() {
            return bgImage;
        }

        public String getBgMask() {
            return bgMask;
        }

        public float getBorderRadius() {
            // Each dimension getter maps empty to 0 and otherwise halves the parsed number, for
            // example "24" gives 12.0 and "15" gives 7.5. A non-numeric value throws
            // NumberFormatException.
            return (TextUtils.isEmpty(borderRadius)) ? 0 : Float.parseFloat(borderRadius) / 2;
        }

        public float getHorizontalMargin() {
            return (TextUtils.isEmpty(horizontalMargin)) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        public float getHorizontalPadding() {
            return (TextUtils.isEmpty(horizontalPadding)) ? 0 : Float.parseFloat(horizontalPadding) / 2;
        }

        public float getIconSize() {
            return (TextUtils.isEmpty(iconSize)) ? 0 : Float.parseFloat(iconSize) / 2;
        }

        public float getMarginTop() {
            return (TextUtils.isEmpty(marginTop)) ? 0 : Float.parseFloat(marginTop) / 2;
        }
    }

    /**
     * Layout for style 1: a card with a background, title, a subtitle list, a row of module
     * entries and a "more" link, each read from its own JSON sub-object on demand.
     */
    public class Style1Info extends VipCardInfo {

        /**
         * Compared only against "image" in isBgTypeShowImage.
         */
        private String bgType;

        @SerializedName("style")
        private JsonElement styleJE;
        @SerializedName("title")
        private JsonElement titleJE;
        @SerializedName("stitle")
        private JsonElement stitleJE;
        @SerializedName("showMod")
        private JsonElement showModJE;
        @SerializedName("more")
        private JsonElement moreJE;

        /**
         * The style delegates fall back to "" or 0 when style is not an object. They call getStyle
         * twice, so the style JSON is parsed twice per call.
         */
        public String getBgColor() {
            return getStyle() == null ? "" : getStyle().getBgColor();
        }

        public String getBgImage() {
            return getStyle() == null ? "" : getStyle().getBgImage();
        }

        public String getBgMask() {
            return getStyle() == null ? "" : getStyle().getBgMask();
        }

        public float getBorderRadius() {
            return getStyle() == null ? 0 : getStyle().getBorderRadius();
        }

        public float getHorizontalMargin() {
            return getStyle() == null ? 0 : getStyle().getHorizontalMargin();
        }

        public float getHorizontalPadding() {
            return getStyle() == null ? 0 : getStyle().getHorizontalPadding();
        }

        public float getIconSize() {
            return getStyle() == null ? 0 : getStyle().getIconSize();
        }

        public float getMarginTop() {
            return getStyle() == null ? 0 : getStyle().getMarginTop();
        }

        /**
         * Returns null when more or more.style is not an object, and "" when style exists but has
         * no usable color. getSubTitleColor and getTitleColor follow the same three-way result, so
         * callers can tell "no style" from "no color".
         */
        public String getMoreColor() {
            if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
                return null;
            }
            JsonObject moreJO = moreJE.getAsJsonObject();
            // has() is checked before get(), so a missing key never reaches isJsonObject on a null
            // element.
            if (!moreJO.has("style") || !moreJO.get("style").isJsonObject()) {
                return null;
            }
            JsonObject styleElem = moreJO.get("style").getAsJsonObject();
            if (styleElem == null || styleElem.isJsonNull()) {
                return null;
            }
            return styleElem.has("color") && styleElem.get("color") != null && !styleElem.get("color").isJsonNull() ? styleElem.get("color").getAsString() : "";
        }

        /**
         * Unlike getMoreColor, every missing case here gives "" rather than null.
         */
        public String getMoreText() {
            if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
                return "";
            }
            JsonObject moreJO = moreJE.getAsJsonObject();
            return moreJO.has("text") && moreJO.get("text") != null && !moreJO.get("text").isJsonNull() ? moreJO.get("text").getAsString() : "";
        }

        /**
         * Returns null when showMod is missing or not an array. Null and non-object items are
         * skipped, so the list can be empty or shorter than the array. For example, [{...}, null,
         * "x"] gives one entry.
         */
        public List<ShowModInfo> getShowModInfoList() {
            if (showModJE == null || showModJE.isJsonNull() || !showModJE.isJsonArray()) {
                return null;
            }
            List<ShowModInfo> showModInfos = new ArrayList<>();
            JsonArray showModJA = showModJE.getAsJsonArray();
            // JsonArray iterates JsonElement values; each is cast before it is inspected.
            for (Object objItem : showModJA) {
                if (objItem == null || ((JsonElement) objItem).isJsonNull() || !((JsonElement) objItem).isJsonObject()) {
                    continue;
                }
                showModInfos.add(new Gson().fromJson((JsonElement)objItem, ShowModInfo.class));
            }
            return showModInfos;
        }

        /**
         * Reads bgMask straight from the style JSON, so a missing key gives "" here, while
         * getBgMask through LayoutAttrs gives null.
         */
        public String getStyleBgMask() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            return styleJO.has("bgMask") && styleJO.get("bgMask") != null && !styleJO.get("bgMask").isJsonNull() ? styleJO.get("bgMask").getAsString() : "";
        }

        public String getSubTitleColor() {
            if (stitleJE == null || stitleJE.isJsonNull() || !stitleJE.isJsonObject()) {
                return null;
            }
            JsonObject stitleJO = stitleJE.getAsJsonObject();
            if (!stitleJO.has("style") || !stitleJO.get("style").isJsonObject()) {
                return null;
            }
            JsonObject styleElem = stitleJO.get("style").getAsJsonObject();
            if (styleElem == null || styleElem.isJsonNull()) {
                return null;
            }
            return styleElem.has("color") && styleElem.get("color") != null && !styleElem.get("color").isJsonNull() ? styleElem.get("color").getAsString() : "";
        }

        /**
         * Collects the value string of each object in stitle.textArr. Non-objects, missing values
         * and empty strings are dropped. For example, [{"value":"A"},{"value":""},{}] gives ["A"].
         * It returns null only when stitle or textArr is absent or has the wrong type.
         */
        public List<String> getSubtitleList() {
            if (stitleJE == null || stitleJE.isJsonNull() || !stitleJE.isJsonObject()) {
                return null;
            }
            JsonObject stitleJO = stitleJE.getAsJsonObject();
            if (!stitleJO.has("textArr") || !stitleJO.get("textArr").isJsonArray()) {
                return null;
            }
            JsonArray subtitleJA = stitleJO.get("textArr").getAsJsonArray();
            if (subtitleJA == null || subtitleJA.isJsonNull()) {
                return null;
            }
            List<String> strList = new ArrayList<>();
            for (Object objItem : subtitleJA) {
                if (objItem == null || ((JsonElement) objItem).isJsonNull() || !((JsonElement) objItem).isJsonObject()) {
                    continue;
                }
                JsonObject titleJO = ((JsonElement) objItem).getAsJsonObject();
                String title = titleJO.has("value") && titleJO.get("value") != null && !titleJO.get("value").isJsonNull() ? titleJO.get("value").getAsString() : "";
                if (!TextUtils.isEmpty(title)) {
                    strList.add(title);
                }
            }
            return strList;
        }

        public String getTitleColor() {
            if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
                return null;
            }
            JsonObject titleJO = titleJE.getAsJsonObject();
            if (!titleJO.has("style") || !titleJO.get("style").isJsonObject()) {
                return null;
            }
            JsonObject styleElem = titleJO.get("style").getAsJsonObject();
            if (styleElem == null || styleElem.isJsonNull()) {
                return null;
            }
            return styleElem.has("color") && styleElem.get("color") != null && !styleElem.get("color").isJsonNull() ? styleElem.get("color").getAsString() : "";
        }

        /**
         * Title image and text return "" when title is missing or not an object. Which one applies
         * is decided by isShowTitleImage.
         */
        public String getTitleImage() {
            if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
                return "";
            }
            JsonObject titleJO = titleJE.getAsJsonObject();
            return titleJO.has("image") && titleJO.get("image") != null && !titleJO.get("image").isJsonNull() ? titleJO.get("image").getAsString() : "";
        }

        public String getTitleText() {
            if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
                return "";
            }
            JsonObject titleJO = titleJE.getAsJsonObject();
            return titleJO.has("text") && titleJO.get("text") != null && !titleJO.get("text").isJsonNull() ? titleJO.get("text").getAsString() : "";
        }

        public boolean isBgTypeShowImage() {
            // Exact, case-sensitive match: "Image" gives false.
            return !TextUtils.isEmpty(bgType) && "image".equals(bgType);
        }

        public boolean isShowMore() {
            if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
                return false;
            }
            JsonObject moreJO = moreJE.getAsJsonObject();
            // getAsString turns a JSON boolean true and the string "true" into the same text, so
            // both enable "more"; anything else, including 1, does not.
            String isShow = moreJO.has("show") && moreJO.get("show") != null && !moreJO.get("show").isJsonNull() ? moreJO.get("show").getAsString() : "";
            return !TextUtils.isEmpty(isShow) && "true".equals(isShow);
        }

        public boolean isShowTitleImage() {
            if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
                return false;
            }
            JsonObject titleJO = titleJE.getAsJsonObject();
            // Only a type of exactly "image" selects the title image; any other or missing type
            // leaves the text title in use.
            String type = titleJO.has("type") && titleJO.get("type") != null && !titleJO.get("type").isJsonNull() ? titleJO.get("type").getAsString() : "";
            return !TextUtils.isEmpty(type) && "image".equals(type);
        }

        private LayoutAttrs getStyle() {
            // Returns null instead of parsing when style is absent or not an object; every
            // delegate getter depends on this null check.
            return (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) ? null : new Gson().fromJson(styleJE, LayoutAttrs.class);
        }
    }

    /**
     * Layout for style 2: one image card whose image, height, link and linkInfo come from either
     * the isVip or the noVip object, chosen by the caller's flag, plus shared outer spacing from
     * style.
     */
    public class Style2Info extends VipCardInfo {

        @SerializedName("isVip")
        private JsonElement isVipJE;
        @SerializedName("noVip")
        private JsonElement noVipJE;
        @SerializedName("style")
        private JsonElement styleJE;

        public float getBorderRadius() {
            // Reads style keys directly rather than through LayoutAttrs, but applies the same
            // rule: empty gives 0, otherwise half the number, for example "16" gives 8.0.
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return 0;
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String borderRadius = styleJO.has("borderRadius") && styleJO.get("borderRadius") != null && !styleJO.get("borderRadius").isJsonNull() ? styleJO.get("borderRadius").getAsString() : "";
            return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2;
        }

        public float getHorizontalMargin() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return 0;
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            // Only marginLeft is read and used as the horizontal margin.
            String handleDistance = styleJO.has("marginLeft") && styleJO.get("marginLeft") != null && !styleJO.get("marginLeft").isJsonNull() ? styleJO.get("marginLeft").getAsString() : "";
            return TextUtils.isEmpty(handleDistance) ? 0 : Float.parseFloat(handleDistance) / 2;
        }

        public float getMarginTop() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return 0;
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String marginTop = styleJO.has("marginTop") && styleJO.get("marginTop") != null && !styleJO.get("marginTop").isJsonNull() ? styleJO.get("marginTop").getAsString() : "";
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
        }

        /**
         * The isVip argument chooses the isVip object when true and the noVip object when false;
         * the other three per-card getters choose the same way.
         */
        public String getVipImage(boolean isVip) {
            JsonElement vipCardJE = isVip ? isVipJE : noVipJE;
            if (vipCardJE == null || vipCardJE.isJsonNull() || !vipCardJE.isJsonObject()) {
                return "";
            }
            JsonObject vipCardJO = vipCardJE.getAsJsonObject();
            return vipCardJO.has("imgPath") && vipCardJO.get("imgPath") != null && !vipCardJO.get("imgPath").isJsonNull() ? vipCardJO.get("imgPath").getAsString() : "";
        }

        /**
         * The height sits in the chosen card's nested style object and is halved, so "120" gives
         * 60.0. Any missing level gives 0.
         */
        public float getVipImageHeight(boolean isVip) {
            JsonElement vipCardJE = isVip ? isVipJE : noVipJE;
            if (vipCardJE == null || vipCardJE.isJsonNull() || !vipCardJE.isJsonObject()) {
                return 0;
            }
            JsonObject vipCardJO = vipCardJE.getAsJsonObject();
            if (!vipCardJO.has("style") || !vipCardJO.get("style").isJsonObject()) {
                return  0;
            }
            JsonObject styleJO = vipCardJO.get("style").getAsJsonObject();
            if (styleJO == null || styleJO.isJsonNull()) {
                return 0;
            }
            String height = styleJO.has("height") && styleJO.get("height") != null && !styleJO.get("height").isJsonNull() ? styleJO.get("height").getAsString() : "";
            return TextUtils.isEmpty(height) ? 0 : Float.parseFloat(height) / 2;
        }

        public String getVipLink(boolean isVip) {
            JsonElement vipCardJE = isVip ? isVipJE : noVipJE;
            if (vipCardJE == null || vipCardJE.isJsonNull() || !vipCardJE.isJsonObject()) {
                return "";
            }
            JsonObject vipCardJO = vipCardJE.getAsJsonObject();
            return vipCardJO.has("link") && vipCardJO.get("link") != null && !vipCardJO.get("link").isJsonNull() ? vipCardJO.get("link").getAsString() : "";
        }

        public CustomHomeLinkInfoResp getVipLinkInfo(boolean isVip) {
            JsonElement vipCardJE = isVip ? isVipJE : noVipJE;
            if (vipCardJE == null || vipCardJE.isJsonNull() || !vipCardJE.isJsonObject()) {
                return null;
            }
            JsonObject vipCardJO = vipCardJE.getAsJsonObject();
            // A linkInfo that is missing, null or not an object gives null rather than an
            // attempted parse.
            JsonObject vipLinkInfoJO = vipCardJO.has("linkInfo") && vipCardJO.get("linkInfo") != null && !vipCardJO.get("linkInfo").isJsonNull() && vipCardJO.get("linkInfo").isJsonObject() ? vipCardJO.get("linkInfo").getAsJsonObject() : null;
            return vipLinkInfoJO == null ? null : new Gson().fromJson(vipLinkInfoJO, CustomHomeLinkInfoResp.class);
        }
    }
}
