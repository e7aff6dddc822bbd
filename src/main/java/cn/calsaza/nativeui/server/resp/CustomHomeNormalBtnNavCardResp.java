/*
 * Models a category-navigation card of plain buttons that Gson reads from server JSON, with
 * getters the view uses to draw the title, the "more" entry, the layout and the buttons. Title,
 * style, more, button, tag and link data stay as raw JsonElement and are parsed by a new Gson on
 * every getter call. Results are never cached, and getters that test for null before reading
 * deserialize twice. getBtnList turns the button array into NormalNavBtn objects, dropping entries
 * that are not objects and buttons with neither icon nor link. When data is missing, getters fall
 * back to false, 0, "" or null, depending on the getter.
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

/**
 * 分类导航
 * 普通按钮楼层(每个按钮：左侧方块封面图、按钮名、小标签、右侧箭头) 可横向滚动
 */

public class CustomHomeNormalBtnNavCardResp {

    // 卡片样式
    @SerializedName("cardStyle")
    private boolean isShowCardStyle;

    // 标题
    @SerializedName("title")
    private JsonElement titleJE;

    // 样式属性
    @SerializedName("style")
    private JsonElement layoutAttrsJE;

    // 导航按钮
    @SerializedName("btnsArr")
    private JsonElement btnListJE;

    // 列数
    @SerializedName("column")
    private String columnCount;

    // 布局行数
    @SerializedName("layout")
    private String layoutLineCount;

    // 滑动样式
    @SerializedName("slide")
    private String slideStyle;

    // 更多
    @SerializedName("more")
    private JsonElement moreJE;

    // 默认选中的索引
    @SerializedName("activeInd")
    private String currentSelectedIndex;

    // 按钮倒角样式
    @SerializedName("btnRadius")
    private boolean isShowBtnRadius;

    public boolean isShowCardStyle() {
        return isShowCardStyle;
    }

    public boolean isShowBtnRadius() {
        return isShowBtnRadius;
    }

    /**
     * Example: slide "0" gives true, while "1", "" or a missing value gives false.
     */
    public boolean isSlide() {
        return TextUtils.isEmpty(this.slideStyle) ? false : this.slideStyle.equals("0");
    }

    /**
     * "3" gives 3, null or "" gives 0, and non-integer text throws NumberFormatException.
     */
    public int getColumnCountValue() {
        return TextUtils.isEmpty(this.columnCount) ? 0 : Integer.parseInt(this.columnCount);
    }

    /**
     * Same parsing rules as getColumnCountValue, applied to layout.
     */
    public int getLayoutLineCountValue() {
        return TextUtils.isEmpty(this.layoutLineCount) ? 0 : Integer.parseInt(this.layoutLineCount);
    }

    /**
     * Returned as the raw string; nothing here parses or range-checks it against the button list.
     */
    public String getCurrentSelectedIndex() {
        return this.currentSelectedIndex;
    }

    /**
     * Public, and returns null when more is missing, JSON null or not an object. Every call builds
     * a fresh MoreInfo.
     */
    public MoreInfo getMoreInfo() {
        MoreInfo moreInfo = null;
        if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
            return moreInfo;
        }
        moreInfo = new Gson().fromJson(moreJE, MoreInfo.class);
        return moreInfo;
    }

    public String getMoreText() {
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }

    public boolean isShowMore() {
        return getMoreInfo() == null ? false : getMoreInfo().isShow();
    }

    public String getMoreLink() {
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    /**
     * Returns null, not an empty object, when more or its linkInfo is missing or not an object. A
     * non-null result is newly deserialized on each call.
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return getMoreInfo() == null ? null : getMoreInfo().getLinkInfo();
    }

    /**
     * Only "1" counts here, so "true" gives false, unlike the arrow check in
     * CustomHomeNavCardResp.
     */
    public boolean isShowMoreArrow() {
        return getMoreInfo() == null ? false : getMoreInfo().isShowArrow();
    }

    /**
     * "" when more, its style or style.color is missing, or when the color is an empty string.
     */
    public String getMoreTextColor() {
        return getMoreInfo() == null ? "" : getMoreInfo().getColor();
    }

    /**
     * getTitleInfo runs twice per call, once for the null test and once for the read.
     */
    public boolean isShowTitle() {
        return getTitleInfo() == null ? false : getTitleInfo().isShow();
    }

    public String getTitle() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public String getTitleColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    /**
     * Example: style {"marginTop":"20"} gives 10.0, because LayoutAttrsInfo halves it. Without a
     * style object the result is 0.
     */
    public float getMarginTop() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    public float getHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    /**
     * The "" fallback applies only when style is missing. A style object without cardBg yields
     * null.
     */
    public String getCardBgColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getCardBgColor();
    }

    public float getCardRadius() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCardRadius();
    }

    public float getTextSize() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getTextSize();
    }

    public String getTextColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getTextColor();
    }

    public float getBtnSize() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getBtnSize();
    }

    public float getBtnRadius() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getBtnRadius();
    }

    public String getTabSelectedColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getTabSelectedColor();
    }

    /**
     * Returns null when btnsArr is missing, JSON null or not an array, and an empty list when the
     * array has no usable entries, so callers must handle both. Example: [{"icon":"a"}, "x",
     * {"text":"b"}] yields one button. "x" is skipped as a non-object, and the third entry has
     * neither icon nor link.
     */
    public List<NormalNavBtn> getBtnList() {
        List<NormalNavBtn> btns = null;
        if (btnListJE == null || btnListJE.isJsonNull() || !btnListJE.isJsonArray()) {
            return btns;
        }
        btns = new ArrayList<>();
        JsonArray normalNavJA = btnListJE.getAsJsonArray();
        if (normalNavJA == null) {
            return btns;
        }
        for (JsonElement je : normalNavJA) {
            // Entries that are strings, numbers or nested arrays are skipped one by one instead of
            // failing the whole list.
            if (je != null && !je.isJsonNull() && je.isJsonObject()) {
                NormalNavBtn btn = new Gson().fromJson(je, NormalNavBtn.class);
                if (btn == null)
                    continue;
                // 图标和链接都为空的按钮不展示
                if (TextUtils.isEmpty(btn.getIcon()) && TextUtils.isEmpty(btn.getLink())) {
                    continue;
                }
                // Kept buttons stay in array order. When entries are skipped, positions in this
                // list differ from positions in the raw JSON array.
                btns.add(btn);
            }
        }

        return btns;
    }

    /**
     * Raw string form of column, unlike getColumnCountValue, which parses it.
     */
    public String getColumnCount() {
        return columnCount;
    }

    public String getLayoutLineCount() {
        return layoutLineCount;
    }

    /**
     * Returns null unless style is a JSON object. Each call deserializes a new LayoutAttrsInfo.
     */
    public LayoutAttrsInfo getLayoutAttrsInfo() {
        LayoutAttrsInfo layoutAttrsInfo = null;
        if (layoutAttrsJE == null || layoutAttrsJE.isJsonNull() || !layoutAttrsJE.isJsonObject()) {
            return layoutAttrsInfo;
        }
        layoutAttrsInfo = new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
        return layoutAttrsInfo;
    }

    /**
     * Public, and returns null unless title is a JSON object; otherwise it returns a new TitleInfo
     * each call.
     */
    public TitleInfo getTitleInfo() {
        TitleInfo titleInfo = null;
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
            return titleInfo;
        }
        titleInfo = new Gson().fromJson(titleJE, TitleInfo.class);
        return titleInfo;
    }

    /**
     * text matches the JSON key of the same name. style stays raw so that getColor can read only
     * its color key.
     */
    class TitleInfo {
        @SerializedName("show")
        private boolean show;

        private String text;

        @SerializedName("style")
        private JsonElement styleJE;


        public boolean isShow() {
            return this.show;
        }

        public String getText() {
            return this.text;
        }

        public JsonElement getColorStyle() {
            return styleJE;
        }

        /**
         * Reads style.color and also returns "" when the color is an empty string. getAsString is
         * evaluated twice when the value is present.
         */
        public String getColor() {
            String color = "";
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return color;
            }

            JsonObject styleObj = styleJE.getAsJsonObject();
            JsonElement colorJE = styleObj.get("color");
            if (colorJE == null || colorJE.isJsonNull() || TextUtils.isEmpty(colorJE.getAsString())) {
                return color;
            }
            color = colorJE.getAsString();
            return color;
        }


    }

    /**
     * Like the title class, style stays raw. linkInfo is parsed only when getLinkInfo is called.
     */
    class MoreInfo {
        @SerializedName("show")
        private boolean isShow;

        @SerializedName("arr")
        private String isShowArrow;

        private String text;

        @SerializedName("style")
        private JsonElement colorStyle;


        private String link;

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public boolean isShow() {
            return this.isShow;
        }

        /**
         * Exactly "1" gives true. Every other value, including "true", gives false.
         */
        public boolean isShowArrow() {
            return TextUtils.isEmpty(isShowArrow) ? false : this.isShowArrow.equals("1");
        }

        public JsonElement getColorStyle() {
            return colorStyle;
        }

        /**
         * Walks style, then color, returning "" at the first level that is missing, JSON null or
         * empty.
         */
        public String getColor() {
            String color = "";
            if (colorStyle == null || colorStyle.isJsonNull() || !colorStyle.isJsonObject()) {
                return color;
            }

            JsonObject jsonObject = colorStyle.getAsJsonObject();
            if (jsonObject == null) {
                return color;
            }
            JsonElement colorJE = jsonObject.get("color");
            if (colorJE == null || colorJE.isJsonNull() || TextUtils.isEmpty(colorJE.getAsString())) {
                return color;
            } else {
                color = colorJE.getAsString();
            }

            return color;

        }

        public String getText() {
            return this.text;
        }

        public String getLink() {
            return this.link;
        }

        /**
         * Builds a new CustomHomeLinkInfoResp on each call and returns null when linkInfo is not a
         * JSON object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp resp = null;
            if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) {
                return resp;
            }
            resp = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            return resp;
        }
    }

    /**
     * All sizes are stored as strings. The float getters parse them and halve the result, and null
     * or "" gives 0.
     */
    class LayoutAttrsInfo {
        @SerializedName(value = "marginTop")
        private String marginTop;

        @SerializedName(value = "marginLeft")
        private String horizontalMargin;

        // 卡片底色
        @SerializedName(value = "cardBg")
        private String cardBgColor;

        // 卡片圆角
        @SerializedName(value = "cardRadius")
        private String cardRadius;

        // 文字大小
        @SerializedName(value = "fontSize")
        private String textSize;

        // 文字颜色
        @SerializedName(value = "color")
        private String textColor;

        // 按钮大小
        @SerializedName(value = "btnSize")
        private String btnSize;

        @SerializedName(value = "btnRadius")
        private String btnRadius;

        // 样式属性 底部指示器选中颜色
        @SerializedName(value = "dotColor")
        private String tabSelectedColor;

        /**
         * Passed through unchanged and may be null when cardBg is absent.
         */
        public String getCardBgColor() {
            return cardBgColor;
        }

        /**
         * Example: "30" gives 15.0. Text such as "30px" makes Float.parseFloat throw
         * NumberFormatException.
         */
        public float getMarginTop() {
            return TextUtils.isEmpty(this.marginTop) ? 0 : Float.parseFloat(this.marginTop) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(this.horizontalMargin) ? 0 : Float.parseFloat(this.horizontalMargin) / 2;
        }

        public float getCardRadius() {
            return TextUtils.isEmpty(this.cardRadius) ? 0 : Float.parseFloat(this.cardRadius) / 2;
        }

        public float getTextSize() {
            return TextUtils.isEmpty(this.textSize) ? 0 : Float.parseFloat(this.textSize) / 2;
        }

        public String getTextColor() {
            return this.textColor;
        }

        public float getBtnSize() {
            return TextUtils.isEmpty(this.btnSize) ? 0 : Float.parseFloat(this.btnSize) / 2;
        }

        public float getBtnRadius() {
            return TextUtils.isEmpty(this.btnRadius) ? 0 : Float.parseFloat(this.btnRadius) / 2;
        }

        public String getTabSelectedColor() {
            return tabSelectedColor;
        }

    }

    /**
     * One navigation button. id, icon, text and link match JSON keys of the same name. The lab tag
     * object is kept raw and read key by key by the tag getters.
     */
    public class NormalNavBtn {

        private String id;

        private String icon;

        private String text;

        @SerializedName("lab")
        private JsonElement tagJE;

        private String link;

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public String getId() {
            return this.id;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getText() {
            return this.text;
        }

        public String getLink() {
            return this.link;
        }

        /**
         * Parsed fresh on each call. Returns null when linkInfo is absent or not an object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp resp = null;
            if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) {
                return resp;
            }
            resp = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            return resp;
        }

        /**
         * Reads lab.show. A missing tag or show gives false. A JSON string "true" also gives true
         * through Gson's primitive conversion, while a number such as 1 gives false.
         */
        public boolean isShowTag() {
            boolean isShow = false;
            if (tagJE == null || tagJE.isJsonNull() || !tagJE.isJsonObject()) {
                return isShow;
            }

            JsonObject jsonObject = tagJE.getAsJsonObject();
            JsonElement showJE = jsonObject.get("show");
            if (showJE == null || showJE.isJsonNull()) {
                return isShow;
            } else {
                isShow = showJE.getAsBoolean();
            }

            return isShow;
        }

        /**
         * Reads lab.style.bgColor. Each level that is missing, JSON null or of the wrong kind
         * returns "".
         */
        public String getTagBgColor() {
            String tagBgColor = "";
            if (tagJE == null || tagJE.isJsonNull() || !tagJE.isJsonObject()) {
                return tagBgColor;
            }

            JsonObject jsonObject = tagJE.getAsJsonObject();
            JsonElement styleJE = jsonObject.get("style");
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return tagBgColor;
            }

            JsonObject styleObj = styleJE.getAsJsonObject();
            JsonElement colorJE = styleObj.get("bgColor");
            if (colorJE == null || colorJE.isJsonNull()) {
                return tagBgColor;
            } else {
                tagBgColor = colorJE.getAsString();
            }

            return tagBgColor;
        }

        /**
         * Reads lab.text. A missing tag or text, or JSON null, gives "". A numeric text comes back
         * as its string form.
         */
        public String getTagText() {
            String tagText = "";
            if (tagJE == null || tagJE.isJsonNull() || !tagJE.isJsonObject()) {
                return tagText;
            }

            JsonObject jsonObject = tagJE.getAsJsonObject();
            JsonElement textJE = jsonObject.get("text");
            if (textJE == null || textJE.isJsonNull()) {
                return tagText;
            } else {
                tagText = textJE.getAsString();
            }

            return tagText;
        }

        /**
         * Same path as getTagBgColor, but reads style.color, so the tag's text and background
         * colors are looked up independently.
         */
        public String getTagTextColor() {
            String color = "";
            if (tagJE == null || tagJE.isJsonNull() || !tagJE.isJsonObject()) {
                return color;
            }

            JsonObject jsonObject = tagJE.getAsJsonObject();
            JsonElement styleJE = jsonObject.get("style");
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return color;
            }

            JsonObject styleObj = styleJE.getAsJsonObject();
            JsonElement colorJE = styleObj.get("color");
            if (colorJE == null || colorJE.isJsonNull()) {
                return color;
            } else {
                color = colorJE.getAsString();
            }

            return color;
        }

    }


}
