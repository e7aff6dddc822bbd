/*
 * Holds one button-group card as Gson reads it from JSON, keeping the title, the two button lists,
 * the "more" entry and the style block as raw JsonElement fields rather than typed objects. The
 * public getters turn these elements into values only when called, and each call parses again with
 * a new Gson instance. If a block is absent, JSON null or the wrong shape, the getters fall back
 * to defaults such as "", 0, 1f, false or null instead of throwing. Numeric layout values arrive
 * as strings. LayoutAttrs halves them, and divides the opacity by 100.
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
 * 功  能:「我的」页面: 业务快捷部分, 高亮样式| 其他
 */
public class BusinessMineEmphasisBtnGroupCardResp {
    /***
     * 样式类型(默认 1)
     */
    private String styletype;

    /***
     * 标题信息(JsonObject)
     */
    @SerializedName("title")
    private JsonElement titleJE;

    /***
     * 高亮按钮列表(JsonArray)
     */
    @SerializedName("btns_imp")
    private JsonElement emphasisBtnsJE;

    /***
     * 普通按钮列表(JsonArray)
     */
    @SerializedName("btns")
    private JsonElement normalBtnsJE;

    /***
     * 「更多」入口, 信息(JsonObject)
     */
    @SerializedName("more")
    private JsonElement moreJE;

    /***
     * 布局信息(JsonObject)
     */
    @SerializedName("style")
    private JsonElement styleJE;

    /***
     * 「更多」入口信息
     * @return 「更多」入口信息
     */
    private MoreInfo getMore() {
        // The "more" block is used only if it is a JSON object. A missing key, an explicit null or
        // a value such as a string gives null. Each call builds a fresh MoreInfo, so the getters
        // below that call getMore() twice parse the block twice.
        if (null != moreJE && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            return new Gson().fromJson(moreJE, MoreInfo.class);
        }
        return null;
    }

    /***
     * 布局信息
     * @return 布局信息
     */
    private LayoutAttrs getStyle() {
        // Same shape check as getMore(). A style value that is not an object, for example an
        // array, gives null, and every layout getter below then returns its default.
        if (null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            return new Gson().fromJson(styleJE, LayoutAttrs.class);
        }
        return null;
    }

    /***
     * 背景颜色
     * @return 背景颜色
     */
    public String getBgColor() {
        // Returns "" only when the style block itself is missing. If the block is present but has
        // no bgColor, LayoutAttrs returns its null field, so callers can receive null here.
        return null == getStyle() ? "" : getStyle().getBgColor();
    }

    /***
     * 按钮圆角大小
     * @return 按钮圆角大小
     */
    public float getBorderRadius() {
        // This is the halved value from LayoutAttrs, so a style radius of "24" comes out as 12f.
        // With no style block the result is 0.
        return null == getStyle() ? 0 : getStyle().getBorderRadius();
    }

    /***
     * 按钮大小
     * @return 按钮大小
     */
    public float getBtnSize() {
        return null == getStyle() ? 0 : getStyle().getBtnSize();
    }

    /***
     * 高亮按钮列表
     * @return 高亮按钮列表
     */
    public List<EmphasisBtnInfo> getEmphasisBtnList() {
        // There are three outcomes. If btns_imp is absent or not an array, the result is null. An
        // array with no object entries gives an empty list. Otherwise the list holds one entry per
        // object element, in array order.
        if (null != emphasisBtnsJE && !emphasisBtnsJE.isJsonNull() && emphasisBtnsJE.isJsonArray()) {
            JsonArray jsonArray = emphasisBtnsJE.getAsJsonArray();
            List<EmphasisBtnInfo> infoList = new ArrayList<>();
            for (JsonElement jsonElement : jsonArray) {
                // Entries that are not objects are skipped silently, so [ {…}, null, "x" ] yields
                // a list of size 1.
                if (null != jsonElement && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    infoList.add(new Gson().fromJson(jsonElement, EmphasisBtnInfo.class));
                }
            }
            return infoList;
        }
        // Callers must handle null as well as an empty list, because a missing array returns null
        // here.
        return null;
    }

    /***
     * 水平外边距
     * @return 水平外边距
     */
    public float getHorizontalMargin() {
        // Reads the style's marginLeft key, halved. With no style block the result is 0.
        return null == getStyle() ? 0 : getStyle().getHorizontalMargin();
    }

    /***
     * 水平内边距
     * @return 水平内边距
     */
    public float getHorizontalPadding() {
        // Reads the style's paddingLeft key, halved. With no style block the result is 0.
        return null == getStyle() ? 0 : getStyle().getHorizontalPadding();
    }

    /***
     * 顶部外边距
     * @return 顶部外边距
     */
    public float getMarginTop() {
        // Returns the halved marginTop, or 0 when the style block is missing.
        return null == getStyle() ? 0 : getStyle().getMarginTop();
    }

    /***
     * 「更多」入口文字颜色
     * @return 「更多」入口文字颜色
     */
    public String getMoreColor() {
        // Takes the colour from the nested more.style.color path. The result is "" when either the
        // "more" block or its colour is missing.
        return null == getMore() ? "" : getMore().getColor();
    }

    /***
     * 「更多」入口链接
     * @return 「更多」入口链接
     */
    public String getMoreLink() {
        // Returns "" only when the "more" block is missing. A "more" block with no link returns
        // null from MoreInfo.
        return null == getMore() ? "" : getMore().getLink();
    }

    /***
     * 「更多」入口链接信息
     * @return 「更多」入口链接信息
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        // Returns null both when the "more" block is missing and when its linkInfo is not an
        // object.
        return null == getMore() ? null : getMore().getLinkInfo();
    }

    /***
     * 「更多」入口文字
     * @return 「更多」入口文字
     */
    public String getMoreText() {
        return null == getMore() ? "" : getMore().getText();
    }

    /***
     * 普通按钮列表
     * @return 普通按钮列表
     */
    public List<NormalBtnInfo> getNormalBtnList() {
        // Follows the same rules as getEmphasisBtnList(): null when btns is missing or not an
        // array, and non-object entries dropped.
        if (null != normalBtnsJE && !normalBtnsJE.isJsonNull() && normalBtnsJE.isJsonArray()) {
            JsonArray jsonArray = normalBtnsJE.getAsJsonArray();
            List<NormalBtnInfo> infoList = new ArrayList<>();
            for (JsonElement jsonElement : jsonArray) {
                // Each kept element is parsed into its own NormalBtnInfo with a new Gson instance.
                if (null != jsonElement && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                    infoList.add(new Gson().fromJson(jsonElement, NormalBtnInfo.class));
                }
            }
            return infoList;
        }
        return null;
    }

    /***
     * 样式类型
     * @return 样式类型
     */
    public int getStyleType() {
        // An empty or missing styletype gives 1, and "2" gives 2. A value that is not an integer,
        // such as "1.0", makes Integer.parseInt throw NumberFormatException.
        return TextUtils.isEmpty(styletype) ? 1 : Integer.parseInt(styletype);
    }

    /***
     * 副标题透明度
     * @return 副标题透明度
     */
    public float getSubTitleAlpha() {
        // The default is 1f, which matches what LayoutAttrs returns when the opacity key is
        // missing. A value of "60" yields 0.6f.
        return null == getStyle() ? 1f : getStyle().getSubTitleAlpha();
    }

    /***
     * 副标题色值
     * @return 副标题色值
     */
    public String getSubTitleColor() {
        // Reads the style's subColor key. As with the background colour, this can be null when the
        // style block exists but omits the key.
        return null == getStyle() ? "" : getStyle().getSubColor();
    }

    /***
     * 文字颜色
     * @return 文字颜色
     */
    public String getTextColor() {
        return null == getStyle() ? "" : getStyle().getTextColor();
    }

    /***
     * 标题颜色
     * @return 标题颜色
     */
    public String getTitleColor() {
        // The return values differ by case. It returns null when the title is not an object or has
        // no object-valued style. It returns "" when style exists but color is missing or null,
        // and the colour string otherwise.
        if (null != titleJE && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonObject jsonObject = titleJE.getAsJsonObject();
            if (jsonObject.has("style") && jsonObject.get("style").isJsonObject()) {
                JsonObject jsonObjectStyle = jsonObject.get("style").getAsJsonObject();
                if (null != jsonObjectStyle && !jsonObjectStyle.isJsonNull()) {
                    return jsonObjectStyle.has("color") && null != jsonObjectStyle.get("color") && !jsonObjectStyle.get("color").isJsonNull() ? jsonObjectStyle.get("color").getAsString() : "";
                }
            }
        }
        return null;
    }

    /***
     * 标题文本
     * @return 标题文本
     */
    public String getTitleText() {
        // The default is "" rather than null, including when the title block is missing entirely.
        if (null != titleJE && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonObject jsonObject = titleJE.getAsJsonObject();
            if (jsonObject.has("text") && null != jsonObject.get("text") && !jsonObject.get("text").isJsonNull()) {
                return jsonObject.get("text").getAsString();
            }
        }
        return "";
    }

    /***
     * 是否显示「更多」入口
     * @return true | false
     */
    public boolean isShowMore() {
        // The && stops early, so isShow() is reached only after getMore() has returned non-null.
        // Note that getMore() is then evaluated a second time.
        return null != getMore() && getMore().isShow();
    }

    /***
     * 「更多」入口后置图标是否显示
     * @return true | false
     */
    public boolean isShowMoreArr() {
        // Uses the same pattern as isShowMore(), but checks the arr flag of the "more" block.
        return null != getMore() && getMore().isShowArr();
    }

    /***
     * 是否显示标题
     * @return true | false
     */
    public boolean isShowTitle() {
        if (null != titleJE && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonObject jsonObject = titleJE.getAsJsonObject();
            // getAsString turns a JSON number 1 into "1" and a boolean true into "true". Both of
            // these count as shown.
            String show = jsonObject.has("show") && null != jsonObject.get("show") && !jsonObject.get("show").isJsonNull() ? jsonObject.get("show").getAsString() : "";
            // The comparison is case-sensitive, so "TRUE", "yes" and "0" all give false.
            return !TextUtils.isEmpty(show) && ("1".equals(show) || "true".equals(show));
        }
        return false;
    }

    /***
     * 组件布局属性
     */
    class LayoutAttrs {
        /***
         * 背景色
         */
        private String bgColor;

        /***
         * 按钮圆角
         */
        private String borderRadius;

        /***
         * 按钮尺寸
         */
        private String btnSize;

        /***
         * 左侧外边距
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;

        /***
         * 左侧内边距
         */
        @SerializedName("paddingLeft")
        private String horizontalPadding;

        /***
         * 顶部外边距
         */
        private String marginTop;

        /***
         * 副标题色值
         */
        private String subColor;

        /***
         * 副标题透明度
         */
        @SerializedName("sub_opacity")
        private String subTitleOpacity;

        /***
         * 文字颜色
         */
        private String textColor;

        /***
         * 背景色
         * @return 背景色
         */
        public String getBgColor() {
            // Returns the raw field. It is null when the style JSON lacks bgColor.
            return bgColor;
        }

        /***
         * 按钮圆角
         * @return 按钮圆角
         */
        public float getBorderRadius() {
            // Empty or missing gives 0. Otherwise the parsed number is halved, so "24" becomes
            // 12f. Text that Float.parseFloat cannot read, such as "24px", throws
            // NumberFormatException.
            return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2f;
        }

        /***
         * 按钮尺寸
         * @return 按钮尺寸
         */
        public float getBtnSize() {
            // Uses the same halving as the border radius, so "88" becomes 44f.
            return TextUtils.isEmpty(btnSize) ? 0 : Float.parseFloat(btnSize) / 2f;
        }

        /***
         * 左侧外边距
         * @return 左侧外边距
         */
        public float getHorizontalMargin() {
            // The value comes from marginLeft, but it is exposed as a horizontal margin and
            // halved, so "30" becomes 15f.
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }

        /***
         * 左侧内边距
         * @return 左侧内边距
         */
        public float getHorizontalPadding() {
            // Filled from paddingLeft and halved, so "20" becomes 10f.
            return TextUtils.isEmpty(horizontalPadding) ? 0 : Float.parseFloat(horizontalPadding) / 2f;
        }

        /***
         * 顶部外边距
         * @return 顶部外边距
         */
        public float getMarginTop() {
            // Halved like the other sizes, so "16" becomes 8f.
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2f;
        }

        /***
         * 副标题色值
         * @return 副标题色值
         */
        public String getSubColor() {
            return subColor;
        }

        /***
         * 副标题透明度
         * @return 副标题透明度
         */
        public float getSubTitleAlpha() {
            // The opacity is read on a 0–100 scale and divided by 100, so "60" becomes 0.6f and
            // "100" becomes 1f. Empty or missing gives 1f.
            return TextUtils.isEmpty(subTitleOpacity) ? 1f : Float.parseFloat(subTitleOpacity) / 100f;
        }

        /***
         * 文字颜色
         * @return 文字颜色
         */
        public String getTextColor() {
            return textColor;
        }
    }

    /***
     * 「更多」入口信息
     */
    class MoreInfo {
        /***
         * 引导文字后置图标
         */
        private String arr;

        /***
         * 跳转链接
         */
        private String link;

        /***
         * 跳转链接信息(JsonObject)
         */
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        /***
         * 是否显示
         */
        private String show;

        /***
         * 样式信息(JsonObject)
         */
        @SerializedName("style")
        private JsonElement styleJE;

        /***
         * 更多文案
         */
        private String text;

        /***
         * 文字颜色
         * @return 文字颜色
         */
        public String getColor() {
            // Reads color inside this entry's own style object. It is unrelated to the card-level
            // style block.
            if (null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonObject jsonObject = styleJE.getAsJsonObject();
                return jsonObject.has("color") && null != jsonObject.get("color") && !jsonObject.get("color").isJsonNull() ? jsonObject.get("color").getAsString() : "";
            }
            return "";
        }

        /***
         * 跳转链接
         * @return 跳转链接
         */
        public String getLink() {
            return link;
        }

        /***
         * 跳转链接信息
         * @return 跳转链接信息
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            // linkInfo is parsed into a new CustomHomeLinkInfoResp on every call. It gives null
            // when the value is missing or not an object.
            if (null != linkInfoJE && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return null;
        }

        /***
         * 更多文案
         * @return 更多文案
         */
        public String getText() {
            return text;
        }

        /***
         * 是否显示
         * @return true | false
         */
        public boolean isShow() {
            // Only the exact strings "1" or "true" count as shown. A missing value means hidden.
            return !TextUtils.isEmpty(show) && ("1".equals(show) || "true".equals(show));
        }

        /***
         * 引导文字后置图标是否显示
         * @return true | false
         */
        public boolean isShowArr() {
            // The arr flag follows the same "1"/"true" rule as show.
            return !TextUtils.isEmpty(arr) && ("1".equals(arr) || "true".equals(arr));
        }
    }

    /***
     * 高亮按钮信息
     */
    public class EmphasisBtnInfo {
        /***
         * 按钮背景图标
         */
        private String btnBg;

        /***
         * 按钮图标
         */
        private String icon;

        /***
         * ID
         */
        private String id;

        /***
         * 跳转链接
         */
        private String link;

        /***
         * 跳转链接信息(JsonObject)
         */
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        /***
         * 副标题
         */
        private String subTitle;

        /***
         * 按钮文字
         */
        private String text;

        /***
         * 普通标题
         */
        private String title;

        /***
         * 按钮背景
         * @return 按钮背景
         */
        public String getBtnBg() {
            // Returns the raw string. It is null when the button JSON omits btnBg.
            return btnBg;
        }

        /***
         * 按钮图标
         * @return 按钮图标
         */
        public String getIcon() {
            return icon;
        }

        /***
         * ID
         * @return ID
         */
        public String getId() {
            return id;
        }

        /***
         * 跳转链接
         * @return 跳转链接
         */
        public String getLink() {
            return link;
        }

        /***
         * 跳转链接信息
         * @return 跳转链接信息
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            // Each call reparses the button's linkInfo. It returns null when linkInfo is absent or
            // is not an object.
            if (null != linkInfoJE && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return null;
        }

        /***
         * 副标题
         * @return 副标题
         */
        public String getSubTitle() {
            return subTitle;
        }

        /***
         * 按钮文字
         * @return 按钮文字
         */
        public String getText() {
            return text;
        }

        /***
         * 普通标题
         * @return 普通标题
         */
        public String getTitle() {
            return title;
        }
    }

    /***
     * 普通按钮信息
     */
    public class NormalBtnInfo {
        /***
         * 按钮图标
         */
        private String icon;

        /***
         * ID
         */
        private String id;

        /***
         * 跳转链接
         */
        private String link;

        /***
         * 跳转链接信息(JsonObject)
         */
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        /***
         * 按钮文字
         */
        private String text;

        /***
         * 普通标题
         */
        private String title;

        /***
         * 按钮图标
         * @return 按钮图标
         */
        public String getIcon() {
            return icon;
        }

        /***
         * ID
         * @return ID
         */
        public String getId() {
            return id;
        }

        /***
         * 跳转链接
         * @return 跳转链接
         */
        public String getLink() {
            return link;
        }

        /***
         * 跳转链接信息
         * @return 跳转链接信息
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            // Behaves the same as the linkInfo parsing in EmphasisBtnInfo, and also returns a new
            // instance on every call.
            if (null != linkInfoJE && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return null;
        }

        /***
         * 按钮文字
         * @return 按钮文字
         */
        public String getText() {
            return text;
        }

        /***
         * 普通标题
         * @return 普通标题
         */
        public String getTitle() {
            return title;
        }
    }
}
