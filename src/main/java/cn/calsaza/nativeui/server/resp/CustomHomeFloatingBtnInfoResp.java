/*
 * Holds one floating button from a home-page configuration JSON as Gson fills it. The nested parts
 * style, btnTop and linkInfo stay as raw JsonElement values and are decoded only when a getter
 * asks for them. Most public getters turn string-coded flags and numbers into ints, booleans and
 * floats with fixed defaults. The scroll-to-top getters combine btnType with the decoded btnTop
 * object. The size getters delegate to a Style decoded on each call, so every call parses the JSON
 * again.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class CustomHomeFloatingBtnInfoResp {

    /**
     * 展示位置-左上角
     */
    public static final int P_LEFT_TOP = 1;
    /**
     * 展示位置-左下角
     */
    public static final int P_LEFT_BOTTOM = 2;
    /**
     * 展示位置-右上角
     */
    public static final int P_RIGHT_TOP = 3;
    /**
     * 展示位置-右下角
     */
    public static final int P_RIGHT_BOTTOM = 4;

    /**
     * 悬浮按钮类型：返回顶部-样式1
     */
    public static final int T_SCROLL_TOP_1 = 1;
    /**
     * 悬浮按钮类型：返回顶部-样式2
     */
    public static final int T_SCROLL_TOP_2 = 2;
    /**
     * 悬浮按钮类型：返回顶部-样式3
     */
    public static final int T_SCROLL_TOP_3 = 3;
    /**
     * 悬浮按钮类型：返回顶部-样式4
     */
    public static final int T_SCROLL_TOP_4 = 4;
    /**
     * 悬浮按钮类型：返回顶部-样式5
     */
    public static final int T_SCROLL_TOP_5 = 5;

    /**
     * 悬浮按钮样式描述
     */
    class Style {
        /**
         * 悬浮按钮圆角
         */
        private String borderRadius;
        /**
         * 悬浮按钮大小
         */
        private String btnSize;
        /**
         * 悬浮按钮左右边距
         */
        @SerializedName(value = "hSize")
        private String horizontalMargin;
        /**
         * 悬浮按钮上下边距
         */
        @SerializedName(value = "vSize")
        private String verticalMargin;

        /**
         * 悬浮按钮圆角
         *
         * @return
         */
        public float getBorderRadius() {
            // Empty or missing values give 0; otherwise the parsed number is halved, so "24"
            // becomes 12.0. A non-numeric string makes Float.parseFloat throw
            // NumberFormatException.
            return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2;
        }

        /**
         * 悬浮按钮大小
         *
         * @return
         */
        public float getBtnSize() {
            // Follows the same rule as the radius: "80" gives 40.0 and an empty value gives 0.
            return TextUtils.isEmpty(btnSize) ? 0 : Float.parseFloat(btnSize) / 2;
        }

        /**
         * 悬浮按钮左右边距
         *
         * @return
         */
        public float getHorizontalMargin() {
            // Halved like the other Style values, so an hSize of "30" gives 15.0.
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        /**
         * 悬浮按钮上下边距
         *
         * @return
         */
        public float getVerticalMargin() {
            return TextUtils.isEmpty(verticalMargin) ? 0 : Float.parseFloat(verticalMargin) / 2;
        }
    }

    /**
     * 返回顶部按钮的属性：是否显示、样式、点击底部菜单第一个菜单时是否可以返回顶部
     */
    class ScrollTopBtnAttrs {

        /**
         * 是否可以返回顶部
         */
        @SerializedName(value = "indexToTop")
        private String canClickNavItemToTop;
        /**
         * 是否显示按钮
         */
        @SerializedName(value = "btnShow")
        private String isShowBtn;
        /**
         * 按钮样式
         */
        @SerializedName(value = "styletype")
        private int btnStyle;

        /**
         * 是否可以返回顶部
         *
         * @return
         */
        public boolean canClickNavItemToTop() {
            // Only the exact strings "1" or "true" count as yes; "TRUE", "yes", "0" or a missing
            // indexToTop all give false.
            return null != canClickNavItemToTop && !TextUtils.isEmpty(canClickNavItemToTop) && (canClickNavItemToTop.equals("1") || canClickNavItemToTop.equals("true"));
        }

        /**
         * 是否显示按钮
         *
         * @return true-是，false-否
         */
        public boolean isShowBtn() {
            return null != isShowBtn && !TextUtils.isEmpty(isShowBtn) && (isShowBtn.equals("1") || isShowBtn.equals("true"));
        }

        /**
         * 按钮样式
         *
         * @return
         */
        public int getBtnStyle() {
            // This is the raw styletype from the btnTop object. If that object lacks the key, Gson
            // leaves the int at 0, which matches none of the T_SCROLL_TOP constants.
            return btnStyle;
        }
    }
    /**
     * 按钮样式
     */
    @SerializedName(value = "style")
    private JsonElement styleJE;

    private Style getStyle() {
        // Decodes the raw style element on every call. It returns null when style is absent, JSON
        // null or not an object, and the public size getters below map that null to 0.
        return null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject() ? new Gson().fromJson(styleJE, Style.class) : null;
    }

    /**
     * 悬浮按钮是否在滚动的时候随着滚动隐藏和显示
     */
    @SerializedName(value = "scrollHide")
    private String isWithScrollToggle;

    public String getIcon() {
        return icon;
    }

    /**
     * 按钮icon
     */
    private String icon;
    /**
     * 悬浮按钮类型，"2"为返回顶部
     */
    @SerializedName(value = "btnType")
    private String btnType;
    /**
     * 按钮展示位置
     */
    private String position;
    /**
     * 按钮跳转链接
     */
    private String link;
    /**
     * id
     */
    private String id;
    /**
     * 按钮点击返回顶部的属性结构
     */
    @SerializedName(value = "btnTop")
    private JsonElement scrollTopBtnAttrsJE;
    /**
     * link结构
     */
    @SerializedName(value = "linkInfo")
    private JsonElement linkInfoJE;

    /**
     * 获取link结构信息
     *
     * @return
     */
    public CustomHomeLinkInfoResp getLinkInfo() {
        // Returns null unless linkInfo is a JSON object; each call builds a new
        // CustomHomeLinkInfoResp from the stored element.
        return null != linkInfoJE && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject() ? new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class) : null;
    }

    /**
     * 按钮点击返回顶部的属性结构
     *
     * @return
     */
    public ScrollTopBtnAttrs getScrollTopBtnAttrs() {
        // Parsed anew on each call, so the two calls in isShowScrollTopBtn produce two separate
        // objects. Returns null when btnTop is missing or not an object.
        return null != scrollTopBtnAttrsJE && !scrollTopBtnAttrsJE.isJsonNull() && scrollTopBtnAttrsJE.isJsonObject() ? new Gson().fromJson(scrollTopBtnAttrsJE, ScrollTopBtnAttrs.class) : null;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    /**
     * 是否显示返回顶部按钮
     *
     * @return
     */
    public boolean isShowScrollTopBtn() {
        // All three must hold: btnType is "2", btnTop decodes to an object, and its btnShow is "1"
        // or "true". For example, a btnType of "1" hides the button whatever btnShow says.
        return canScrollTop() && null != getScrollTopBtnAttrs() && getScrollTopBtnAttrs().isShowBtn();
    }

    /**
     * 点击按钮是否可以返回顶部
     *
     * @return
     */
    public boolean canScrollTopClickNavItemToTop() {
        // Unlike isShowScrollTopBtn, this ignores btnType, so an indexToTop of "1" enables it even
        // for a button of another type.
        return null != getScrollTopBtnAttrs() && getScrollTopBtnAttrs().canClickNavItemToTop();
    }

    /**
     * 获取返回顶部的按钮样式
     *
     * @return
     */
    public int getScrollTopBtnStyle() {
        // Defaults to style 1 only when btnTop is absent; a btnTop that is present but has no
        // styletype yields 0.
        return null == getScrollTopBtnAttrs() ? 1 : getScrollTopBtnAttrs().getBtnStyle();
    }

    /**
     * 悬浮按钮是否在滚动的时候隐藏和显示
     *
     * @return true-随滚动隐藏显示，false-不隐藏显示
     */
    public boolean isWithScrollToggle() {
        // Reads scrollHide with the same "1"/"true" rule used by the btnTop flags.
        return null != isWithScrollToggle && !TextUtils.isEmpty(isWithScrollToggle) && (isWithScrollToggle.equals("1") || isWithScrollToggle.equals("true"));
    }

    /**
     * 位置
     *
     * @return
     */
    public int getPosition() {
        // A missing or empty position places the button bottom-right.
        if (null == position || TextUtils.isEmpty(position)) {
            return P_RIGHT_BOTTOM;
        }

        // Matches by exact string, so "1" gives left-top but "01" or " 1" fall through to
        // right-bottom. "4" and any unknown value such as "7" also end at P_RIGHT_BOTTOM.
        if (String.valueOf(P_LEFT_TOP).equals(position)) {
            return P_LEFT_TOP;
        } else if (String.valueOf(P_RIGHT_TOP).equals(position)) {
            return P_RIGHT_TOP;
        } else if (String.valueOf(P_LEFT_BOTTOM).equals(position)) {
            return P_LEFT_BOTTOM;
        } else {
            return P_RIGHT_BOTTOM;
        }
    }

    /**
     * 是否可以返回顶部
     *
     * @return true-可以返回顶部，false-不可返回顶部
     */
    public boolean canScrollTop() {
        // Only a btnType of exactly "2" marks a scroll-to-top button; "02" or a missing type give
        // false.
        return null != btnType && !TextUtils.isEmpty(btnType) && "2".equals(btnType);
    }

    /**
     * 悬浮按钮圆角
     *
     * @return
     */
    public float getBorderRadius() {
        // When style is present, each of these getters decodes it twice. A missing or non-object
        // style gives 0 for radius, size and both margins.
        return null == getStyle() ? 0 : getStyle().getBorderRadius();
    }

    /**
     * 悬浮按钮大小
     *
     * @return
     */
    public float getBtnSize() {
        return null == getStyle() ? 0 : getStyle().getBtnSize();
    }

    /**
     * 悬浮按钮左右边距
     *
     * @return
     */
    public float getHorizontalMargin() {
        return null == getStyle() ? 0 : getStyle().getHorizontalMargin();
    }

    /**
     * 悬浮按钮上下边距
     *
     * @return
     */
    public float getVerticalMargin() {
        return null == getStyle() ? 0 : getStyle().getVerticalMargin();
    }


}
