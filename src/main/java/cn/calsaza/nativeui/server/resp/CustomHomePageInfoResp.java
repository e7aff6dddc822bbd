/*
 * Wraps the home page's layout JSON: the page background, header colour and margins from the style
 * object, plus the sticky search bar settings from the search object. Both are kept as raw
 * JsonElement and read key by key on each call, so missing or null keys fall back to "", 0, false
 * or null instead of failing. getStickySearchConfig parses search into StickySearchConfig with a
 * new Gson each time, and that class reads its own nested style, logo and rightBtns objects in the
 * same checked way.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomHomePageInfoResp {

    @SerializedName("search")
    private JsonElement searchConfigJE;

    @SerializedName("style")
    private JsonElement styleJE;

    /**
     * Built only by getStickySearchConfig. Its fields stay raw so each getter can check the shape
     * before it reads a key.
     */
    public class StickySearchConfig {

        @SerializedName("searchBtn")
        private JsonElement isShowSearchBtnJE;

        @SerializedName("searchIcon")
        private JsonElement isShowSearchImageIconJE;

        @SerializedName("showLeftMods")
        private JsonElement leftFuncListJE;

        @SerializedName("logo")
        private JsonElement logoJE;

        @SerializedName("rightBtns")
        private JsonElement rightBtnListJE;

        @SerializedName("style")
        private JsonElement searchStyleJE;

        /**
         * Returns "" when style is missing, is not an object, or lacks a non-null cityColor;
         * otherwise returns the value as text.
         */
        public String getCityColor() {
            String cityColor = "";
            if (searchStyleJE == null || searchStyleJE.isJsonNull() || !searchStyleJE.isJsonObject()) {
                return cityColor;
            }
            JsonElement element = searchStyleJE.getAsJsonObject().get("cityColor");
            if (element == null || element.isJsonNull()) {
               return cityColor;
            }
            return element.getAsString();
        }

        /**
         * Reads the searchIcon key of style, which is a different key from the iconColor read by
         * getSearchIconColor.
         */
        public String getIconColor() {
            String iconColor = "";
            if (searchStyleJE == null || searchStyleJE.isJsonNull() || !searchStyleJE.isJsonObject()) {
                return iconColor;
            }
            JsonElement element = searchStyleJE.getAsJsonObject().get("searchIcon");
            if (element == null || element.isJsonNull()) {
                return iconColor;
            }
            return element.getAsString();
        }

        /**
         * Returns null when showLeftMods is not an array. Null entries are skipped and the rest
         * are read as strings, so a number 3 becomes "3".
         */
        public List<String> getLeftFuncCodeList() {
            if (leftFuncListJE == null || leftFuncListJE.isJsonNull() || !leftFuncListJE.isJsonArray()) {
                return null;
            }
            List<String> funcCodeList = new ArrayList<>();
            JsonArray jsonArray = leftFuncListJE.getAsJsonArray();
            for (JsonElement element : jsonArray) {
                if (element == null || element.isJsonNull()) {
                    continue;
                }
                funcCodeList.add(element.getAsString());
            }
            return funcCodeList;
        }

        /**
         * Reads path from the logo object and gives "" when logo or path is absent.
         */
        public String getLogo() {
            String logoUrl = "";
            if (logoJE == null || logoJE.isJsonNull() || !logoJE.isJsonObject()) {
                return logoUrl;
            }
            JsonElement element = logoJE.getAsJsonObject().get("path");
            if (element == null || element.isJsonNull()) {
                return logoUrl;
            }
            return element.getAsString();
        }

        /**
         * Same object as getLogo, reading its color key instead.
         */
        public String getLogoColor() {
            String logoColor = "";
            if (logoJE == null || logoJE.isJsonNull() || !logoJE.isJsonObject()) {
                return logoColor;
            }
            JsonElement element = logoJE.getAsJsonObject().get("color");
            if (element == null || element.isJsonNull()) {
                return logoColor;
            }
            return element.getAsString();
        }

        /**
         * The search style getters share one rule: "" when style or the key is missing or null,
         * otherwise the key's text.
         */
        public String getSearchBgColor() {
            String color = "";
            if (searchStyleJE == null || searchStyleJE.isJsonNull() || !searchStyleJE.isJsonObject()) {
                return color;
            }
            JsonElement element = searchStyleJE.getAsJsonObject().get("bgColor");
            if (element != null && !element.isJsonNull()) {
                color = element.getAsString();
            }
            return color;
        }

        public String getSearchBorderColor() {
            String color = "";
            if (searchStyleJE == null || searchStyleJE.isJsonNull() || !searchStyleJE.isJsonObject()) {
                return color;
            }
            JsonElement element = searchStyleJE.getAsJsonObject().get("borderColor");
            if (element != null && !element.isJsonNull()) {
                color = element.getAsString();
            }
            return color;
        }

        public String getSearchIconColor() {
            String color = "";
            if (searchStyleJE == null || searchStyleJE.isJsonNull() || !searchStyleJE.isJsonObject()) {
                return color;
            }
            JsonElement element = searchStyleJE.getAsJsonObject().get("iconColor");
            if (element != null && !element.isJsonNull()) {
                color = element.getAsString();
            }
            return color;
        }

        public String getSearchTextColor() {
            String color = "";
            if (searchStyleJE == null || searchStyleJE.isJsonNull() || !searchStyleJE.isJsonObject()) {
                return color;
            }
            JsonElement element = searchStyleJE.getAsJsonObject().get("textColor");
            if (element != null && !element.isJsonNull()) {
                color = element.getAsString();
            }
            return color;
        }

        /**
         * Buttons sit under rightBtns.rbtns; returns null when either level is missing or has the
         * wrong shape. Null entries are skipped and a parsed button is kept only when isShow is
         * true, so the list can be empty.
         */
        public List<CustomHomeSearchRightBtnInfo> getShowRightBtnList() {
            if (rightBtnListJE == null || rightBtnListJE.isJsonNull() || !rightBtnListJE.isJsonObject()) {
                return null;
            }
            JsonElement element = rightBtnListJE.getAsJsonObject().get("rbtns");
            if (element == null || element.isJsonNull() || !element.isJsonArray()) {
                return null;
            }
            List<CustomHomeSearchRightBtnInfo> rightBtnList = new ArrayList<>();
            JsonArray jsonArray = element.getAsJsonArray();
            for (JsonElement jsonEle : jsonArray) {
                if (jsonEle == null || jsonEle.isJsonNull()) {
                    continue;
                }
                CustomHomeSearchRightBtnInfo btnInfo = new Gson().fromJson(jsonEle, CustomHomeSearchRightBtnInfo.class);
                if (btnInfo != null && btnInfo.isShow()) {
                    rightBtnList.add(btnInfo);
                }
            }
            return rightBtnList;
        }

        /**
         * Reads rightBtns.logo.show, not the top-level logo object that getLogo uses. Any missing
         * or null level gives false.
         */
        public boolean isShowLogo() {
            if (rightBtnListJE == null || rightBtnListJE.isJsonNull() || !rightBtnListJE.isJsonObject()) {
                return false;
            }
            JsonElement element = rightBtnListJE.getAsJsonObject().get("logo");
            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                return false;
            }
            JsonElement logoEle = element.getAsJsonObject().get("show");
            if (logoEle == null || logoEle.isJsonNull()) {
                return false;
            }
            return logoEle.getAsBoolean();
        }

        /**
         * Accepts JSON true, the text "true" in any case (through Boolean.parseBoolean), or 1 and
         * "1". A number 1 fails getAsBoolean because "1" is not "true", then passes the string
         * test. A missing or null value gives false.
         */
        public boolean isShowSearchBtn() {
            return isShowSearchBtnJE != null && !isShowSearchBtnJE.isJsonNull()
                    && (isShowSearchBtnJE.getAsBoolean() || isShowSearchBtnJE.getAsString().equals("1"));
        }

        /**
         * Same rule as isShowSearchBtn, applied to searchIcon.
         */
        public boolean isShowSearchImageIcon() {
            return isShowSearchImageIconJE != null && !isShowSearchImageIconJE.isJsonNull()
                    && (isShowSearchImageIconJE.getAsBoolean() || isShowSearchImageIconJE.getAsString().equals("1"));
        }
    }

    /**
     * Reads headBg from style and gives "" when style or the key is missing.
     */
    public String getHeadBgColor() {
        String bgColor = "";
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return bgColor;
        }
        JsonElement element = styleJE.getAsJsonObject().get("headBg");
        if (element == null || element.isJsonNull()) {
            return bgColor;
        }
        return element.getAsString();
    }

    /**
     * Empty text counts as absent and gives 0; otherwise the value is halved, so "30" or 30 gives
     * 15. A non-numeric string makes getAsFloat throw NumberFormatException.
     */
    public float getHorizontalMargin() {
        float horizontalMargin = 0;
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return horizontalMargin;
        }
        JsonElement element = styleJE.getAsJsonObject().get("marginLeft");
        if (element == null || element.isJsonNull() || TextUtils.isEmpty(element.getAsString())) {
            return horizontalMargin;
        }
        return element.getAsFloat() / 2;
    }

    /**
     * Same rule as getHorizontalMargin, reading marginTop.
     */
    public float getMarginTop() {
        float marginTop = 0;
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return marginTop;
        }
        JsonElement element = styleJE.getAsJsonObject().get("marginTop");
        if (element == null || element.isJsonNull() || TextUtils.isEmpty(element.getAsString())) {
            return marginTop;
        }
        return element.getAsFloat() / 2;
    }

    /**
     * Reads bgColor from style, which is the whole page's background rather than the header's.
     */
    public String getPageBgColor() {
        String pageBgColor = "";
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return pageBgColor;
        }
        JsonElement element = styleJE.getAsJsonObject().get("bgColor");
        if (element == null || element.isJsonNull()) {
            return pageBgColor;
        }
        return element.getAsString();
    }

    /**
     * bgImg is returned as stored; "" when style or the key is missing.
     */
    public String getPageBgImage() {
        String pageBgImageUrl = "";
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return pageBgImageUrl;
        }
        JsonElement element = styleJE.getAsJsonObject().get("bgImg");
        if (element == null || element.isJsonNull()) {
            return pageBgImageUrl;
        }
        return element.getAsString();
    }

    /**
     * Returns null unless search is a JSON object; each call builds a new StickySearchConfig.
     */
    public StickySearchConfig getStickySearchConfig() {
        if (searchConfigJE == null || searchConfigJE.isJsonNull() || !searchConfigJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(searchConfigJE, StickySearchConfig.class);
    }
}
