/*
 * Holds one home-page navigation card as Gson reads it from server JSON, and offers flat getters
 * that the view can call without null checks. The title, style and more objects are stored as raw
 * JsonElement. They become TitleInfo, LayoutAttrsInfo or MoreInfo only when a getter asks, and
 * each time a new Gson is built, so nothing is cached and every call parses the stored JSON again.
 * When a nested object is missing, JSON null or not an object, the getters return false, 0 or ""
 * instead of null. Numbers arrive as strings and are parsed on each read.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the fields by reflection using the annotated keys. There are no setters, so values
 * change only by deserializing again.
 */
public class CustomHomeNavCardResp {

    // 卡片样式
    @SerializedName("cardStyle")
    private boolean isShowCardStyle;

    // 标题
    @SerializedName("title")
    private JsonElement titleJE;

    // 样式属性
    @SerializedName("style")
    private JsonElement layoutAttrsJE;

    /**
     * Compared as text: isSlide is true only for exactly "0".
     */
    @SerializedName("slide")
    private String slideStyle;

    /**
     * Parsed on every getColumnCountValue call, never stored as a number.
     */
    @SerializedName("column")
    private String columnCount;

    @SerializedName("layout")
    private String layoutLineCount;

    /**
     * Kept raw for the same reason as titleJE; only a JSON object yields a MoreInfo.
     */
    @SerializedName("more")
    private JsonElement moreJE;

    @SerializedName("btnRadius")
    private boolean isShowBtnRadius;

    @SerializedName("showLabs")
    private JsonElement showLabelBtns;

    @SerializedName("labsData")
    private JsonElement showLabelInfo;

    /**
     * Returned as the raw string and never parsed here.
     */
    @SerializedName("activeInd")
    private String currentSelectedIndex;

    public boolean isShowCardStyle() {
        return isShowCardStyle;
    }

    /**
     * getTitleInfo runs twice here, so the title JSON is deserialized twice per call. The other
     * delegating getters below follow the same pattern.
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
     * Example: style {"marginTop":"20"} gives 10.0, because LayoutAttrsInfo halves the value. A
     * missing style gives 0.
     */
    public float getMarginTop() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    public float getHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    /**
     * The "" fallback covers only a missing style object. If style exists but has no cardBg, this
     * returns null.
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

    public String getSlideStyle() {
        return this.slideStyle;
    }

    public String getCurrentSelectedIndex() {
        return this.currentSelectedIndex;
    }

    public boolean isShowBtnRadius() {
        return this.isShowBtnRadius;
    }

    /**
     * Example: "4" gives 4, null or "" gives 0, and text such as "four" or "3.0" throws
     * NumberFormatException.
     */
    public int getColumnCountValue() {
        return TextUtils.isEmpty(this.columnCount) ? 0 : Integer.parseInt(this.columnCount);
    }

    public int getLayoutLineCountValue() {
        return TextUtils.isEmpty(this.layoutLineCount) ? 0 : Integer.parseInt(this.layoutLineCount);
    }

    /**
     * Example: "0" gives true, while "1", "" and null give false.
     */
    public boolean isSlide() {
        return TextUtils.isEmpty(this.slideStyle) ? false : this.slideStyle.equals("0");
    }

    public boolean isShowMore() {
        return getMoreInfo() == null ? false : getMoreInfo().isShow();
    }

    public boolean isShowMoreArrow() {
        return getMoreInfo() == null ? false : getMoreInfo().isShowArrow();
    }

    public String getMoreText() {
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }

    public String getMoreTextColor() {
        return getMoreInfo() == null ? "" : getMoreInfo().getColor();
    }

    public String getMoreLink() {
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    /**
     * Returns null when title is absent, JSON null, an array or a primitive. Otherwise each call
     * returns a newly built TitleInfo.
     */
    private TitleInfo getTitleInfo() {
        TitleInfo titleInfo = null;
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
            return titleInfo;
        }
        titleInfo = new Gson().fromJson(titleJE, TitleInfo.class);
        return titleInfo;
    }

    private MoreInfo getMoreInfo() {
        MoreInfo moreInfo = null;
        if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
            return moreInfo;
        }
        moreInfo = new Gson().fromJson(moreJE, MoreInfo.class);
        return moreInfo;
    }


    /**
     * Public, unlike the title and more parsers. Each call returns a new instance, so changes made
     * to it are not seen by later calls.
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
     * text has no annotation and is matched by its field name. style stays raw and is read only by
     * getColor.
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

        /**
         * Reads style.color. Returns "" when style is not an object or when color is missing or
         * null. A numeric color comes back as its text form.
         */
        public String getColor() {
            String color = "";
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return color;
            }

            JsonObject styleObj = styleJE.getAsJsonObject();
            JsonElement colorJE = styleObj.get("color");
            if (colorJE == null || colorJE.isJsonNull()) {
                return color;
            }
            color = colorJE.getAsString();
            return color;
        }

    }

    /**
     * Every size field is a string. Each float getter parses it and halves it: "24" becomes 12.0,
     * and null or "" becomes 0.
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
         * Float.parseFloat throws NumberFormatException for text that is not a plain number, such
         * as "12px".
         */
        public float getMarginTop() {
            return TextUtils.isEmpty(this.marginTop) ? 0 : Float.parseFloat(this.marginTop) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(this.horizontalMargin) ? 0 : Float.parseFloat(this.horizontalMargin) / 2;
        }

        /**
         * Color strings pass through unchanged and may be null.
         */
        public String getCardBgColor() {
            return cardBgColor;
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
            return this.tabSelectedColor;
        }

    }

    /**
     * Only show, arr, text, style and link are mapped. text and link match JSON keys of the same
     * name.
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

        public boolean isShow() {
            return this.isShow;
        }

        /**
         * Accepts exactly "1" or "true". Any other text, including "TRUE", and a missing value
         * give false.
         */
        public boolean isShowArrow() {
            return TextUtils.isEmpty(isShowArrow) ? false : this.isShowArrow.equals("1") || this.isShowArrow.equals("true");
        }

        public JsonElement getColorStyle() {
            return colorStyle;
        }

        /**
         * Reads style.color in the same way as TitleInfo.getColor and returns "" at each missing
         * level.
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
            if (colorJE == null || colorJE.isJsonNull()) {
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
    }

}
