/*
 * Wraps the server response for a titled section card and converts its JSON pieces into layout,
 * title and "more" values for the UI. The style, title and more fields stay as raw JsonElements.
 * On every call, each getter parses its block with a new Gson into a nested type (LayoutAttrsInfo,
 * TitleInfo or MineSeparateTitleCardResp.MoreInfo) and reads one value off it. When a block is
 * missing or not a JSON object, the getters return 0, "", null or false instead. Sizes arrive as
 * strings and are halved into floats.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * @描述 主页-“我的”，功能模块，带有标题
 */
public class BusinessMineSeparateTitleCardResp {
    /**
     * 布局属性信息
     */
    @SerializedName("style")
    private JsonElement layoutAttrsElement;
    /**
     * 标题布局
     */
    @SerializedName("layout")
    private String titleGravity;
    /**
     * 标题信息
     */
    @SerializedName("title")
    private JsonElement titleElement;
    /**
     * 查看更多信息
     */
    @SerializedName("more")
    private JsonElement moreElement;
    /**
     * 按钮信息
     */
    @SerializedName("btns")
    private JsonElement iconInfoElement;

    /**
     * 获取布局属性信息
     *
     * @return
     */
    public LayoutAttrsInfo getLayoutAttrsInfo() {
        // Builds a new LayoutAttrsInfo from the style object on each call, or returns null when
        // style is missing or not an object.
        if (layoutAttrsElement != null && !layoutAttrsElement.isJsonNull() && layoutAttrsElement.isJsonObject()) {
            Gson gson = new Gson();
            return gson.fromJson(layoutAttrsElement, LayoutAttrsInfo.class);
        }
        return null;
    }

    /**
     * 获取卡片高度
     *
     * @return
     */
    public float getLayoutHeight() {
        // Parses the style block twice per call and gives 0 when there is no style. For example,
        // height "88" gives 44.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHeight();
    }

    /**
     * 获取卡片水平间隔大小
     *
     * @return
     */
    public float getLayoutHorizontalMargin() {
        // Reads marginLeft halved, or 0 with no style block.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    /**
     * 获取标题布局
     *
     * @return
     */
    public int getTitleGravity() {
        // Only "1" means centered: "1" gives Gravity.CENTER. Anything else, including null, empty
        // or "0", gives START | CENTER_VERTICAL.
        boolean isCenter = !TextUtils.isEmpty(titleGravity) && titleGravity.equals("1");
        return isCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
    }

    /**
     * 获取标题信息
     *
     * @return
     */
    public TitleInfo getTitleInfo() {
        // Parses the title object into a new TitleInfo on each call. A missing or non-object title
        // gives null, which the title getters below turn into 0 or "".
        if (titleElement != null && !titleElement.isJsonNull() && titleElement.isJsonObject()) {
            Gson gson = new Gson();
            return gson.fromJson(titleElement, TitleInfo.class);
        }
        return null;
    }

    /**
     * 获取标题类型
     *
     * @return
     */
    public int getTitleType() {
        // Gives 0 both when the title block is missing and when its type is empty. A non-integer
        // type makes parseInt throw.
        return getTitleInfo() == null ? 0 : getTitleInfo().getType();
    }

    /**
     * 获取标题文本
     *
     * @return
     */
    public String getTitleText() {
        // The "" fallback covers only a missing title block. A title object without a text key
        // still yields null from getText.
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    /**
     * 获取标题颜色
     *
     * @return
     */
    public String getTitleTextColor() {
        // Color comes from title.style.color, giving "" when the block, style or key is absent.
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    /**
     * 获取标题文字大小
     *
     * @return
     */
    public float getTitleTextSize() {
        // Font size comes from title.style.fontSize and is halved, so "32" gives 16. It is 0 when
        // absent.
        return getTitleInfo() == null ? 0 : getTitleInfo().getTextSize();
    }

    /**
     * 获取标题图标
     *
     * @return
     */
    public String getTitleIcon() {
        // The "" fallback covers only a missing title block. A title without icon still gives
        // null.
        return getTitleInfo() == null ? "" : getTitleInfo().getIcon();
    }

    /**
     * 获取标题下划线颜色
     *
     * @return
     */
    public String getTitleUnderlineColor() {
        // The underline color is read from the title style's borderColor key.
        return getTitleInfo() == null ? "" : getTitleInfo().getUnderlineColor();
    }

    /**
     * 是否显示更多文本、箭头等信息
     *
     * @return
     */
    public boolean isShowMore() {
        // Parses the more block twice and returns false when the block is absent or not an object.
        return getMoreInfo() != null && getMoreInfo().isShow();
    }

    /**
     * 是否显示更多箭头
     *
     * @return
     */
    public boolean isShowMoreArrow() {
        return getMoreInfo() != null && getMoreInfo().isShowArrow();
    }

    /**
     * 获取右侧更多文本
     *
     * @return
     */
    public String getMoreText() {
        // Returns "" only when there is no usable more block; otherwise the value comes from
        // MoreInfo as is.
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }

    /**
     * 获取右侧更多文本颜色
     *
     * @return
     */
    public String getMoreTextColor() {
        return getMoreInfo() == null ? "" : getMoreInfo().getColor();
    }

    /**
     * 获取右侧更多链接
     *
     * @return
     */
    public String getMoreLink() {
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    /**
     * 获取右侧更多跳转信息
     *
     * @return
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        // Returns null, not an empty object, when the more block is missing.
        return getMoreInfo() == null ? null : getMoreInfo().getLinkInfo();
    }

    /**
     * 获取右侧查看更多信息
     *
     * @return
     */
    public MineSeparateTitleCardResp.MoreInfo getMoreInfo() {
        // Returns a new MineSeparateTitleCardResp.MoreInfo parsed from the more object on each
        // call, or null when the block is missing or not an object. All the more getters above go
        // through this method.
        if (moreElement != null && !moreElement.isJsonNull() && moreElement.isJsonObject()) {
            Gson gson = new Gson();
            return gson.fromJson(moreElement, MineSeparateTitleCardResp.MoreInfo.class);
        }
        return null;
    }


    /**
     * 卡片布局属性信息
     */
    class LayoutAttrsInfo {
        /**
         * 高度
         */
        @SerializedName("height")
        private String height;

        /**
         * 水平间隔大小
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;

        /**
         * 卡片高度,单位dp
         *
         * @return
         */
        public float getHeight() {
            // Halves the height string, so "100" gives 50, and empty gives 0. A non-numeric string
            // throws NumberFormatException.
            return TextUtils.isEmpty(height) ? 0 : Float.parseFloat(height) / 2f;
        }

        /**
         * 卡片水平间隔大小,单位dp
         *
         * @return
         */
        public float getHorizontalMargin() {
            // Halves marginLeft in the same way, so "24" gives 12.
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }
    }

    /**
     * 标题信息
     */
    class TitleInfo {
        /**
         * 标题类型
         */
        @SerializedName("type")
        private String type;
        /**
         * 标题文本
         */
        private String text;
        /**
         * 样式
         */
        @SerializedName("style")
        private JsonElement style;
        /**
         * 图标
         */
        private String icon;

        /**
         * 获取标题类型
         *
         * @return
         */
        public int getType() {
            // The type arrives as a string: "2" gives 2, and empty gives 0. A non-integer such as
            // "a" throws NumberFormatException.
            return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
        }

        public JsonElement getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }

        public String getColor() {
            String fontColor = "";
            if (style != null && !style.isJsonNull() && style.isJsonObject()) {
                JsonObject jsObj = style.getAsJsonObject();
                // Reads style.color when it is present and not JSON null, else "", so unlike the
                // outer card's color getters this never returns null.
                fontColor = jsObj.has("color") && jsObj.get("color") != null && !jsObj.get("color").isJsonNull() ? jsObj.get("color").getAsString() : "";
            }
            return fontColor;
        }

        public String getUnderlineColor() {
            String underlineColor = "";
            if (style != null && !style.isJsonNull() && style.isJsonObject()) {
                JsonObject jsObj = style.getAsJsonObject();
                // Uses the same lookup as getColor, on the borderColor key.
                underlineColor = jsObj.has("borderColor") && jsObj.get("borderColor") != null && !jsObj.get("borderColor").isJsonNull() ? jsObj.get("borderColor").getAsString() : "";
            }
            return underlineColor;
        }

        public float getTextSize() {
            String fontSize = "";
            if (style != null && !style.isJsonNull() && style.isJsonObject()) {
                JsonObject jsObj = style.getAsJsonObject();
                fontSize = jsObj.has("fontSize") && jsObj.get("fontSize") != null && !jsObj.get("fontSize").isJsonNull() ? jsObj.get("fontSize").getAsString() : "";
            }
            // An empty or missing fontSize gives 0; otherwise the value is halved, so "28" gives
            // 14.
            return TextUtils.isEmpty(fontSize) ? 0 : Float.parseFloat(fontSize) / 2f;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Replaces the raw style element that getColor, getUnderlineColor and getTextSize read
         * from.
         */
        public void setStyle(JsonElement style) {
            this.style = style;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
