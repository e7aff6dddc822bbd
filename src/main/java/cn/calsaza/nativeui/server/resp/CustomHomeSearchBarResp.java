/*
 * Holds the search bar configuration as Gson receives it and turns the nested blocks into flat
 * values for callers. Most blocks stay as raw JsonElement fields. Private getters deserialize them
 * on demand into small inner classes, and the public getters return defaults such as "", 0, 1 or
 * null when a block is missing. Sizes from the server are halved, and opacity percentages are
 * divided by 100. Parsed objects are never cached, so every public getter parses its block again,
 * and usually twice: once for the null test and once for the value.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomHomeSearchBarResp {

    /**
     * Numeric widget ids; nothing in this class uses them, and the string codes below are what
     * getSearchBtnCodeList returns.
     */
    public static final int ID_SEARCH_WIDGET_LOGO = 1;
    public static final int ID_SEARCH_WIDGET_COMMODITY_IMAGE = 2;
    public static final int ID_SEARCH_WIDGET_HOT_KEYWORDS = 3;
    public static final int ID_SEARCH_WIDGET_BUTTON = 4;
    public static final int ID_SEARCH_WIDGET_CITY = 5;

    /**
     * String codes for the same widgets, returned in a fixed order by getSearchBtnCodeList.
     */
    public static final String CODE_LOGO = "logo";
    public static final String CODE_SEARCH_IMAGE = "img";
    public static final String CODE_SEARCH_HOT_KEYWORDS = "hotkey";
    public static final String CODE_SEARCH_BTN = "btn";
    public static final String CODE_CITY = "city";

    public final int BG_TYPE_NONE = 0;
    public final int BG_TYPE_GRADIENT = 1;
    public final int BG_TYPE_ARC = 1;
    public final int BG_TYPE_ROUND = 1;


    /**
     * Compared only against "image" in isBgImage; any other value, including null, counts as a
     * non-image background.
     */
    private String bgType;
    @SerializedName("bgMask")
    private String bgMaskType; // 0：不使用；1：左下；2：右下; 3: 全设置

    @SerializedName("layout")
    private String layoutLineCount; // 布局样式，0、1：一行; 2：两行(搜索框占一行)
    @SerializedName("style")
    private JsonElement layoutAttrsJE; // 搜索框属性配置

    @SerializedName("logo")
    private JsonElement logoJE;

    @SerializedName("searchCon")
    private JsonElement searchBoxJE;
    @SerializedName("searchBtn")
    private JsonElement searchBtnJE;
    @SerializedName("hotKeysConfig")
    private JsonElement hotKeywordsJE;
    @SerializedName("rtBtns")
    private JsonElement rightBtnsJE;
    @SerializedName("city")
    private JsonElement cityJE;
    @SerializedName("searchImg")
    private JsonElement searchImgJE;

    @SerializedName("showMods")
    private JsonElement showWidgetJE; // 展示的控件列表，必须为数组类型

    public String getBgMaskType() {
        return bgMaskType;
    }


    /**
     * Null or empty gives 0, meaning no mask; a value that is not a whole number makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getBgMaskTypeValue() {
        return TextUtils.isEmpty(bgMaskType) ? 0 : Integer.parseInt(bgMaskType);
    }


    public String getBgType() {
        return bgType;
    }


    /**
     * Each of these private parsers builds a new Gson and a new object per call, and returns null
     * unless the field is a JSON object. An array or primitive is treated the same as an absent
     * block.
     */
    private CityInfo getCityInfo() {
        if (cityJE != null && !cityJE.isJsonNull() && cityJE.isJsonObject()) {
            return new Gson().fromJson(cityJE, CityInfo.class);
        }

        return null;
    }

    private HotKeywordsInfo getHotKeywordsInfo() {
        if (hotKeywordsJE != null && !hotKeywordsJE.isJsonNull() && hotKeywordsJE.isJsonObject()) {
            return new Gson().fromJson(hotKeywordsJE, HotKeywordsInfo.class);
        }

        return null;
    }


    private LayoutAttrsInfo getLayoutAttrsInfo() {
        if (layoutAttrsJE != null && !layoutAttrsJE.isJsonNull() && layoutAttrsJE.isJsonObject()) {
            return new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
        }

        return null;
    }

    private LogoInfo getLogoInfo() {
        if (logoJE != null && !logoJE.isJsonNull() && logoJE.isJsonObject()) {
            return new Gson().fromJson(logoJE, LogoInfo.class);
        }

        return null;
    }

    private SearchBoxInfo getSearchBoxInfo() {
        if (searchBoxJE != null && !searchBoxJE.isJsonNull() && searchBoxJE.isJsonObject()) {
            return new Gson().fromJson(searchBoxJE, SearchBoxInfo.class);
        }

        return null;
    }

    private SearchBtnInfo getSearchBtnInfo() {
        if (searchBtnJE != null && !searchBtnJE.isJsonNull() && searchBtnJE.isJsonObject()) {
            return new Gson().fromJson(searchBtnJE, SearchBtnInfo.class);
        }

        return null;
    }

    private SearchImageInfo getSearchImgInfo() {
        if (searchImgJE != null && !searchImgJE.isJsonNull() && searchImgJE.isJsonObject()) {
            return new Gson().fromJson(searchImgJE, SearchImageInfo.class);
        }

        return null;
    }

    /**
     * The layout size getters return 0 when the style block is absent, and otherwise the halved
     * server value: a borderRadius of "16" gives 8.
     */
    public float getBgBorderRadius() {
        return getLayoutAttrsInfo() == null ? 0f : getLayoutAttrsInfo().getBorderRadius();
    }


    /**
     * Returns "" only when the style block itself is missing; if the block exists but has no
     * bgColor, this returns null.
     */
    public String getBgColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getBgColor();
    }


    public float getBgHeight() {
        return getLayoutAttrsInfo() == null ? 0f : getLayoutAttrsInfo().getBgHeight();
    }


    public String getBgImage() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getBgImage();
    }


    /**
     * Like the other string getters here, this returns "" only for a missing city block, and
     * passes a missing key through as null.
     */
    public String getCityIconColor() {
        return getCityInfo() == null ? "" : getCityInfo().getIconColor();
    }


    /**
     * Defaults to style 1 when the city block or its styletype is missing or empty; "2" gives 2,
     * and a non-numeric value throws NumberFormatException.
     */
    public int getCityStyle() {
        return getCityInfo() != null && !TextUtils.isEmpty(getCityInfo().getStyle())
                ? Integer.parseInt(getCityInfo().getStyle()) : 1;
    }


    public String getCityTextColor() {
        return getCityInfo() == null ? "" : getCityInfo().getTextColor();
    }


    /**
     * Defaults to fully opaque (1) when the hot keyword block is missing; otherwise it uses
     * HotKeywordsInfo's percent conversion.
     */
    public float getHotKeywordsBgAlpha() {
        return getHotKeywordsInfo() == null ? 1 : getHotKeywordsInfo().getBgAlpha();
    }

    public String getHotKeywordsBgColor() {
        return getHotKeywordsInfo() == null ? "" : getHotKeywordsInfo().getBgColor();
    }


    public String getHotKeywordsTextColor() {
        return getHotKeywordsInfo() == null ? "" : getHotKeywordsInfo().getTextColor();
    }


    public float getLayoutHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0f : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public String getLayoutLineCount() {
        return layoutLineCount;
    }


    /**
     * Null or empty defaults to 1 line; per the field's note, "0" and "1" both mean a single line,
     * so callers must treat 0 like 1.
     */
    public int getLayoutLineCountValue() {
        return TextUtils.isEmpty(layoutLineCount) ? 1 : Integer.parseInt(layoutLineCount);
    }


    public String getLogoColor() {
        return getLogoInfo() == null ? "" : getLogoInfo().getColor();
    }


    public String getLogoImage() {
        return getLogoInfo() == null ? "" : getLogoInfo().getImage();
    }


    /**
     * The only public block parser, because callers need the right button list and its styling
     * together; returns null unless rightBtns is a JSON object.
     */
    public RightBtnsInfo getRightBtnsInfo() {
        if (rightBtnsJE != null && !rightBtnsJE.isJsonNull() && rightBtnsJE.isJsonObject()) {
            return new Gson().fromJson(rightBtnsJE, RightBtnsInfo.class);
        }

        return null;
    }


    /**
     * Defaults to 1 (opaque) for a missing search box block, while the radius and height getters
     * below default to 0.
     */
    public float getSearchBoxBgAlpha() {
        return getSearchBoxInfo() == null ? 1 : getSearchBoxInfo().getBgAlpha();
    }


    public String getSearchBoxBgColor() {
        return getSearchBoxInfo() == null ? "" : getSearchBoxInfo().getBgColor();
    }

    public float getSearchBoxBorderRadius() {
        return getSearchBoxInfo() == null ? 0 : getSearchBoxInfo().getBorderRadius();
    }

    public float getSearchBoxHeight() {
        return getSearchBoxInfo() == null ? 0 : getSearchBoxInfo().getHeight();
    }

    public String getSearchBoxIconColor() {
        return getSearchBoxInfo() == null ? "" : getSearchBoxInfo().getIconColor();
    }

    /**
     * Returns null, not an empty list, when the search box or its keysArr is missing, so callers
     * must check for null.
     */
    public List<CustomHomeTitleBarSearchKeywordResp> getSearchBoxKeywordList() {
        return getSearchBoxInfo() == null ? null : getSearchBoxInfo().getKeywordList();
    }


    public String getSearchBoxTextColor() {
        return getSearchBoxInfo() == null ? "" : getSearchBoxInfo().getTextColor();
    }

    public String getSearchBtnBgColor() {
        return getSearchBtnInfo() == null ? "" : getSearchBtnInfo().getBgColor();
    }

    /**
     * Always returns the five codes in this order: logo, city, img, hotkey, btn. Arrays.asList
     * gives a fixed-size list, so add or remove throws UnsupportedOperationException.
     */
    public List<String> getSearchBtnCodeList() {
        return Arrays.asList(CODE_LOGO, CODE_CITY, CODE_SEARCH_IMAGE, CODE_SEARCH_HOT_KEYWORDS, CODE_SEARCH_BTN);
    }

    public String getSearchBtnTextColor() {
        return getSearchBtnInfo() == null ? "" : getSearchBtnInfo().getTextColor();
    }

    public String getSearchImageIcon() {
        return getSearchImgInfo() == null ? "" : getSearchImgInfo().getImage();
    }


    public String getSearchImageIconColor() {
        return getSearchImgInfo() == null ? "" : getSearchImgInfo().getIconColor();
    }


    /**
     * True only for an exact, case-sensitive "image".
     */
    public boolean isBgImage() {
        return !TextUtils.isEmpty(bgType) && "image".equals(bgType);
    }


    /**
     * True only when the search button block exists and its styletype is exactly "2".
     */
    public boolean isBtnDividerStyle() {
        return getSearchBtnInfo() != null && getSearchBtnInfo().isBtnDividerStyle();
    }


    public boolean isIncreaseSearchBoxHeight() {
        return getSearchBoxInfo() != null && getSearchBoxInfo().isIncreaseHeight();
    }


    public boolean isLogoLocateRight() {
        return getLogoInfo() != null && getLogoInfo().isLocateRight();
    }


    public boolean isShowHotKeywords() {
        return getHotKeywordsInfo() != null && getHotKeywordsInfo().isShow();
    }


    /**
     * Joins the non-empty string entries of showMods into one comma-separated string.
     * Arrays.deepToString gives "[logo, btn]", and stripping the brackets leaves "logo, btn", with
     * a comma and a space between ids. Returns null when showMods is missing, is not an array, or
     * has no non-empty entries. Bracket characters inside an id are stripped as well.
     */
    public String getShowWidgetIds() {
        String showWidgets = null;
        if (showWidgetJE != null && !showWidgetJE.isJsonNull() && showWidgetJE.isJsonArray()) {
            List<String> showWidgetIds = new ArrayList<>();
            for (JsonElement je : showWidgetJE.getAsJsonArray()) {
                // getAsString runs before the emptiness test, so an entry that is an object makes
                // it throw instead of being skipped.
                if (je != null && !je.isJsonNull() && !TextUtils.isEmpty(je.getAsString())) {
                    showWidgetIds.add(je.getAsString());
                }
            }

            if (!showWidgetIds.isEmpty()) {
                showWidgets = Arrays.deepToString(showWidgetIds.toArray()).replace("[", "").replace("]", "");
            }
        }

        return showWidgets;
    }


    /**
     * Plain fields filled by Gson from the city block; "styletype" is kept as a string and parsed
     * by getCityStyle.
     */
    class CityInfo {
        @SerializedName("styletype")
        private String style;
        private String iconColor;
        private String textColor;

        public String getIconColor() {
            return iconColor;
        }

        public String getStyle() {
            return style;
        }

        public String getTextColor() {
            return textColor;
        }
    }


    /**
     * The "style" key holds a nested object whose opacity, background and color keys are read
     * lazily by the getters below.
     */
    class HotKeywordsInfo {
        @SerializedName("show")
        private String isShow; // 是否展示 1：展示；0：不展示
        @SerializedName("style")
        private JsonElement colorJE;


        /**
         * Opacity is a percentage: 80 gives 0.8. An absent or empty value keeps 1, and a
         * non-numeric string makes getAsFloat throw NumberFormatException.
         */
        public float getBgAlpha() {
            float bgAlpha = 1;
            if (colorJE != null && !colorJE.isJsonNull() && colorJE.isJsonObject()) {
                JsonObject object = colorJE.getAsJsonObject();
                if (object.has("opacity") && !TextUtils.isEmpty(object.get("opacity").getAsString())) {
                    bgAlpha = object.get("opacity").getAsFloat() / 100;
                }
            }

            return bgAlpha;
        }


        /**
         * Unlike SearchBoxInfo, this checks has() and skips empty strings, so an empty background
         * still yields "" rather than the empty value itself.
         */
        public String getBgColor() {
            String bgColor = "";
            if (colorJE != null && !colorJE.isJsonNull() && colorJE.isJsonObject()) {
                JsonObject object = colorJE.getAsJsonObject();
                if (object.has("background") && !TextUtils.isEmpty(object.get("background").getAsString())) {
                    bgColor = object.get("background").getAsString();
                }
            }

            return bgColor;
        }


        public String getTextColor() {
            String textColor = "";
            if (colorJE != null && !colorJE.isJsonNull() && colorJE.isJsonObject()) {
                JsonObject object = colorJE.getAsJsonObject();
                if (object.has("color") && !TextUtils.isEmpty(object.get("color").getAsString())) {
                    textColor = object.get("color").getAsString();
                }
            }

            return textColor;
        }


        /**
         * Only the string "1" means shown; absent, empty, "0" or anything else hides the hot
         * keywords.
         */
        public boolean isShow() {
            return !TextUtils.isEmpty(isShow) && isShow.equals("1");
        }

    }


    /**
     * Every value arrives as a string; the numeric getters parse it and halve it, so a bgHeight of
     * "100" gives 50. Empty or null gives 0, and non-numeric text throws NumberFormatException.
     */
    class LayoutAttrsInfo {
        private String bgColor;
        private String bgHeight;
        private String bgImage;
        private String borderRadius; // 圆角
        @SerializedName("marginLeft")
        private String horizontalMargin; //左右间距

        public String getBgColor() {
            return bgColor;
        }


        public float getBgHeight() {
            return TextUtils.isEmpty(bgHeight) ? 0 : Float.parseFloat(bgHeight) / 2;
        }


        public String getBgImage() {
            return bgImage;
        }


        public float getBorderRadius() {
            return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2;
        }


        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

    }


    /**
     * Gson maps "position" to gravity and "path" to image; only "right" is interpreted, through
     * isLocateRight.
     */
    class LogoInfo {
        @SerializedName("position")
        private String gravity;
        private String color;
        @SerializedName("path")
        private String image;


        public String getColor() {
            return color;
        }

        public String getGravity() {
            return gravity;
        }

        public String getImage() {
            return image;
        }

        public boolean isLocateRight() {
            return !TextUtils.isEmpty(gravity) && gravity.equals("right");
        }

    }


    /**
     * The style getters below test only for an absent or JSON-null key. An empty string therefore
     * reaches getAsString unchanged, and reaches getAsFloat, where it throws
     * NumberFormatException.
     */
    class SearchBoxInfo {

        @SerializedName("style")
        private JsonElement styleJE;
        @SerializedName("height")
        private String isIncreaseHeight; // 是否增大搜索框高度

        @SerializedName("keysArr")
        private JsonElement keywordListJE;


        /**
         * Opacity is a percentage: 50 gives 0.5, and a missing style or key keeps 1.
         */
        public float getBgAlpha() {
            float bgAlpha = 1;
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonObject object = styleJE.getAsJsonObject();
                JsonElement element = object.get("opacity");
                if (element != null && !element.isJsonNull()) {
                    bgAlpha = element.getAsFloat() / 100;
                }
            }

            return bgAlpha;
        }


        public String getBgColor() {
            String bgColor = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonObject object = styleJE.getAsJsonObject();
                JsonElement element = object.get("background");
                if (element != null && !element.isJsonNull()) {
                    bgColor = element.getAsString();
                }
            }

            return bgColor;
        }


        /**
         * The radius is halved: a borderRadius of 20 gives 10, and a missing value gives 0.
         */
        public float getBorderRadius() {
            float radius = 0;
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonObject object = styleJE.getAsJsonObject();
                JsonElement element = object.get("borderRadius");
                if (element != null && !element.isJsonNull()) {
                    radius = element.getAsFloat() / 2;
                }
            }

            return radius;
        }


        /**
         * The height is halved in the same way: 64 gives 32.
         */
        public float getHeight() {
            float height = 0;
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonObject object = styleJE.getAsJsonObject();
                JsonElement element = object.get("height");
                if (element != null && !element.isJsonNull()) {
                    height = element.getAsFloat() / 2;
                }
            }

            return height;
        }


        public String getIconColor() {
            String iconColor = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonObject object = styleJE.getAsJsonObject();
                JsonElement element = object.get("iconColor");
                if (element != null && !element.isJsonNull()) {
                    iconColor = element.getAsString();
                }
            }

            return iconColor;
        }


        /**
         * Only object entries are parsed; others are skipped silently. The result is null when
         * keysArr is missing or not an array, and an empty list when the array holds no objects.
         */
        public List<CustomHomeTitleBarSearchKeywordResp> getKeywordList() {
            List<CustomHomeTitleBarSearchKeywordResp> keywordList = null;
            if (keywordListJE != null && !keywordListJE.isJsonNull() && keywordListJE.isJsonArray()) {
                keywordList = new ArrayList<>();
                for (JsonElement je : keywordListJE.getAsJsonArray()) {
                    if (je != null && !je.isJsonNull() && je.isJsonObject()) {
                        CustomHomeTitleBarSearchKeywordResp keyword = new Gson().fromJson(je, CustomHomeTitleBarSearchKeywordResp.class);
                        keywordList.add(keyword);
                    }
                }
            }

            return keywordList;
        }

        public String getTextColor() {
            String textColor = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonObject object = styleJE.getAsJsonObject();
                JsonElement element = object.get("color");
                if (element != null && !element.isJsonNull()) {
                    textColor = element.getAsString();
                }
            }

            return textColor;
        }


        /**
         * The "height" key is a flag, not a size: only "1" enlarges the box.
         */
        public boolean isIncreaseHeight() {
            return !TextUtils.isEmpty(isIncreaseHeight) && isIncreaseHeight.equals("1");
        }
    }


    /**
     * "style" holds the background and color values; "styletype" chooses the look, and "2" means
     * the divider style.
     */
    class SearchBtnInfo {
        @SerializedName("style")
        private JsonElement colorJE;
        @SerializedName("styletype")
        private String type;

        /**
         * Absent or empty values both give "", because has() and the emptiness test are checked
         * before reading.
         */
        public String getBgColor() {
            String bgColor = "";
            if (colorJE != null && !colorJE.isJsonNull() && colorJE.isJsonObject()) {
                JsonObject object = colorJE.getAsJsonObject();
                if (object.has("background") && !TextUtils.isEmpty(object.get("background").getAsString())) {
                    bgColor = object.get("background").getAsString();
                }
            }

            return bgColor;
        }


        public String getTextColor() {
            String textColor = "";
            if (colorJE != null && !colorJE.isJsonNull() && colorJE.isJsonObject()) {
                JsonObject object = colorJE.getAsJsonObject();
                if (object.has("color") && !TextUtils.isEmpty(object.get("color").getAsString())) {
                    textColor = object.get("color").getAsString();
                }
            }

            return textColor;
        }


        public boolean isBtnDividerStyle() {
            return !TextUtils.isEmpty(type) && type.equals("2");
        }
    }


    class SearchImageInfo {
        @SerializedName("path")
        private String image;
        private String iconColor;

        public String getIconColor() {
            return iconColor;
        }

        public String getImage() {
            return image;
        }
    }


    /**
     * Public so callers can read the right button list and its shared styling together; the button
     * entries stay raw until getRightBtnList parses them.
     */
    public class RightBtnsInfo {
        private String iconColor;
        private String textColor;
        @SerializedName("txtStyle")
        private String btnTextStyle;
        @SerializedName("btns")
        private JsonElement btnListJE;

        public String getIconColor() {
            return iconColor;
        }


        public String getTextColor() {
            // Expands only the exact short form "#fff" to "#ffffff"; other short colors pass
            // through unchanged, and null or empty gives "".
            return TextUtils.isEmpty(textColor) ? "" : "#fff".equals(textColor) ? "#ffffff" : textColor;
        }

        /**
         * Null or empty gives 0; non-numeric text throws NumberFormatException.
         */
        public int getBtnTextStyle() {
            return TextUtils.isEmpty(btnTextStyle) ? 0 : Integer.parseInt(btnTextStyle);
        }


        /**
         * Parses every non-null entry with a new Gson. Entries are not checked to be objects
         * first, unlike in getKeywordList. Returns null when btns is missing or not an array.
         */
        public List<CustomHomeSearchRightBtnInfo> getRightBtnList() {
            List<CustomHomeSearchRightBtnInfo> rightBtnList = null;
            if (btnListJE != null && !btnListJE.isJsonNull() && btnListJE.isJsonArray()) {
                rightBtnList = new ArrayList<>();
                for (JsonElement je : btnListJE.getAsJsonArray()) {
                    if (je != null && !je.isJsonNull()) {
                        CustomHomeSearchRightBtnInfo rightBtn = new Gson().fromJson(je, CustomHomeSearchRightBtnInfo.class);
                        rightBtnList.add(rightBtn);
                    }
                }
            }

            return rightBtnList;
        }

    }

}
