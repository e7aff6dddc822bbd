/*
 * Describes a home-page popup whose JSON gives its link, image, close-button side, show limits,
 * audience and login rule. Most values arrive as strings and are turned into ints, flags or
 * constants when read. Missing limits mean Integer.MAX_VALUE, and unknown types or sides fall back
 * to USER_ALL or bottom. The shown counts and last-shown date sit in plain fields that a caller
 * fills through the setters. The `style` subtree is bound into the inner Style class each time
 * width or corner radius is asked for.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * CustomHomePopupWindowResp
 */
public class CustomHomePopupWindowResp {
    /**
     * 显示用户类型，userType 值为 0：全体用户
     */
    public static final int USER_ALL = 0;
    /**
     * 显示用户类型，userType 值为 1：仅仅个人用户
     */
    public static final int USER_PERSONAL = 1;
    /**
     * 显示用户类型，userType 值为 2：仅仅商家用户
     */
    public static final int USER_ENTERPRISE = 2;
    /**
     * 显示用户类型，userType 值为 3：仅仅VIP用户
     */
    public static final int USER_VIP = 3;
    /**
     * 关闭按钮显示的位置，close_btn 值为 bottom：底部
     */
    public static final String CLOSE_POSITION_BOTTOM = "bottom";
    /**
     * 关闭按钮显示的位置，close_btn 值为 right：右边
     */
    public static final String CLOSE_POSITION_RIGHT = "right";

    /**
     * 链接
     */
    private String link;
    /**
     * 链接信息存储
     */
    @SerializedName("linkInfo")
    private JsonElement linkInfoJE;
    /**
     * 关闭按钮显示位置
     */
    @SerializedName("close_btn")
    private String closeBtnPosition;
    /**
     * 图片链接
     */
    @SerializedName("image")
    private String popupWindowImage;
    /**
     * 每日展示数量
     */
    @SerializedName("day")
    private String showCountPerDay;
    /**
     * 总共展示数量
     */
    @SerializedName("totalCount")
    private String showTotalCount;
    /**
     * 是否需要登录，值为 1：需要
     */
    private String loginState;
    /**
     * 显示用户类型
     */
    @SerializedName("userType")
    private String userOrientedType;
    /**
     * 已显示次数
     */
    private int hasShowCountPerDay;
    /**
     * 已显示总次数
     */
    private int hasShowTotalCount;
    /**
     * 样式
     */
    @SerializedName("style")
    private JsonElement styleJE;
    /**
     * 最后显示时间
     */
    private Date lastDate;
    /**
     * 显示时间类型，showType 为 "1"：表示关闭之后相隔多少天在显示
     */
    private String showType;

    public CustomHomePopupWindowResp() {
    }

    /**
     * Builds a new Style on each call, and getBorderRadius and getWidth call it twice, so each of
     * those parses `style` twice.
     */
    private Style getStyle() {
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            return new Gson().fromJson(styleJE, Style.class);
        }
        return null;
    }

    /**
     * 获取弹窗圆角半径
     */
    public float getBorderRadius() {
        // A missing or non-object `style` gives 0, the same as an empty borderRadius inside it.
        if (getStyle() == null) {
            return 0;
        }
        return getStyle().getBorderRadius();
    }

    /**
     * 获取关闭按钮位置
     */
    public String getCloseBtnPosition() {
        // Only the exact, case-sensitive text "right" selects the right side; null, "", "Right" or
        // "top" all map to bottom.
        if (!TextUtils.isEmpty(closeBtnPosition) && CLOSE_POSITION_RIGHT.equals(closeBtnPosition)) {
            return CLOSE_POSITION_RIGHT;
        }
        return CLOSE_POSITION_BOTTOM;
    }

    /**
     * 获取已显示次数
     */
    public int getHasShowCountPerDay() {
        return hasShowCountPerDay;
    }

    /**
     * 获取已显示总次数
     */
    public int getHasShowTotalCount() {
        return hasShowTotalCount;
    }

    /**
     * 获取最新显示时间
     */
    public Date getLastDate() {
        return lastDate;
    }

    /**
     * 获取链接页面
     */
    public String getLink() {
        return link;
    }

    /**
     * 获取链接信息
     */
    public CustomHomeLinkInfoResp getLinkInfo() {
        if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
            return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }
        return null;
    }

    /**
     * 获取弹窗图片
     */
    public String getPopupWindowImage() {
        return popupWindowImage;
    }

    /**
     * 获取每日展示数量
     */
    public int getShowCountPerDay() {
        // An empty or missing `day` means no daily limit, given as Integer.MAX_VALUE; "3" gives 3,
        // and non-numeric text makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(showCountPerDay)) {
            return Integer.MAX_VALUE;
        }
        return Integer.parseInt(showCountPerDay);
    }

    /**
     * 获取展示总数量
     */
    public int getShowTotalCount() {
        // Uses the same rule for `totalCount`: empty means unlimited, and digits are parsed as an
        // int.
        if (TextUtils.isEmpty(showTotalCount)) {
            return Integer.MAX_VALUE;
        }
        return Integer.parseInt(showTotalCount);
    }

    /**
     * 获取显示用户类型
     */
    public int getUserOrientedType() {
        // `userType` is compared as exact text with "1", "2" and "3"; "0", " 1", "4" or a missing
        // value all give USER_ALL.
        if (!TextUtils.isEmpty(userOrientedType)) {
            if (String.valueOf(USER_PERSONAL).equals(userOrientedType)) {
                return USER_PERSONAL;
            } else if (String.valueOf(USER_ENTERPRISE).equals(userOrientedType)) {
                return USER_ENTERPRISE;
            } else if (String.valueOf(USER_VIP).equals(userOrientedType)) {
                return USER_VIP;
            }
        }
        return USER_ALL;
    }

    /**
     * 获取弹窗宽度
     */
    public float getWidth() {
        if (getStyle() == null) {
            return 0;
        }
        return getStyle().getWidth();
    }

    /**
     * 是否需要登录
     */
    public boolean isNeedLogin() {
        // Only the text "1" requires login; "true" or "2" does not.
        if (!TextUtils.isEmpty(loginState) && "1".equals(loginState)) {
            return true;
        }
        return false;
    }

    /**
     * 是否使用天数计算，showType 为 "1"：表示关闭之后相隔多少天在显示
     */
    public boolean isShowWithDayCount() {
        // Only the text "1" selects the day-gap mode; any other value, including a missing one,
        // does not.
        if (!TextUtils.isEmpty(showType) && "1".equals(showType)) {
            return true;
        }
        return false;
    }

    /**
     * 设置已显示次数
     */
    public void setHasShowCountPerDay(int hasShowCountPerDay) {
        // The count is only stored; nothing in this class compares it with getShowCountPerDay.
        this.hasShowCountPerDay = hasShowCountPerDay;
    }

    /**
     * 设置已显示总次数
     */
    public void setHasShowTotalCount(int hasShowTotalCount) {
        this.hasShowTotalCount = hasShowTotalCount;
    }

    /**
     * 设置最新显示时间
     */
    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }

    /**
     * Binds the popup's `style` object, keeping its sizes as strings and returning each one
     * halved.
     */
    class Style {
        /**
         * 弹窗的圆角
         */
        @SerializedName("borderRadius")
        private String borderRadius;
        /**
         * 宽度
         */
        @SerializedName("width")
        private String width;

        public Style() {
        }

        /**
         * 获取弹窗圆角半径
         */
        public float getBorderRadius() {
            // An empty or missing value gives 0; "24" gives 12f. Non-numeric text makes parseFloat
            // throw.
            if (TextUtils.isEmpty(borderRadius)) {
                return 0;
            }
            return Float.parseFloat(borderRadius) / 2f;
        }

        /**
         * 获取弹窗宽度
         */
        public float getWidth() {
            if (TextUtils.isEmpty(width)) {
                return 0;
            }
            // Halves in the same way: "600" gives 300f.
            return Float.parseFloat(width) / 2f;
        }
    }
}
