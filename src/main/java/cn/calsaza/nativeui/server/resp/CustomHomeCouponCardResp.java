/*
 * Holds the JSON of a home-page coupon card module and turns it into typed getters for the view
 * layer. Gson fills the top-level fields with raw JsonElement trees. Each getter first checks that
 * its tree is a JSON object or array. It then either reads one key directly or parses the tree on
 * demand into a nested class such as Style, More, CouponStyle or CouponInfo. Nothing is cached, so
 * every call parses again. A missing or non-object section gives null, false, 0 or an empty
 * string, depending on the getter.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.DateFormatter;

/**
 * 自定义首页-优惠券卡片-数据结构
 */
public class CustomHomeCouponCardResp {
    /**
     * 标题数据
     */
    @SerializedName("title")
    private JsonElement titleJE;
    /**
     * 副标题数据
     */
    @SerializedName("stitle")
    private JsonElement subTitleJE;
    /**
     * 样式信息
     */
    @SerializedName("style")
    private JsonElement styleJE;
    /**
     * 优惠券样式
     */
    @SerializedName("quanstyle")
    private JsonElement couponStyleJE;
    /**
     * 更多设置
     */
    @SerializedName("more")
    private JsonElement moreJE;
    /**
     * 优惠券列表
     */
    @SerializedName("quanList")
    private JsonElement couponListJE;
    /**
     * Gson reads this from the key "bgType", since no other name is given. isBgImage is true only
     * for the exact value "image", so "Image" or null count as a non-image background.
     */
    private String bgType;

    public boolean isBgImage() {
        return !TextUtils.isEmpty(bgType) && "image".equals(bgType);
    }

    /**
     * 模块的布局属性
     *
     * @return
     */
    private Style getLayoutAttrsInfo() {
        // Each call parses styleJE anew with a fresh Gson. The getters below call this twice on
        // success, so they parse the style twice. A style sent as a string or an array is treated
        // as absent.
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return null;
        return new Gson().fromJson(styleJE, Style.class);
    }

    /**
     * 背景颜色
     *
     * @return
     */
    public String getBgColor() {
        // Returns null both when the style object is missing and when it has no bgColor key, so
        // callers cannot tell the two cases apart.
        return getLayoutAttrsInfo() == null ? null : getLayoutAttrsInfo().getBgColor();
    }

    public String getBgImage() {
        return getLayoutAttrsInfo() == null ? null : getLayoutAttrsInfo().getBgImage();
    }

    public String getBgImgColor() {
        return getLayoutAttrsInfo() == null ? null : getLayoutAttrsInfo().getImgColor();
    }

    /**
     * 遮罩颜色
     */
    public String getMaskColor() {
        return getLayoutAttrsInfo() == null ? null : getLayoutAttrsInfo().getMaskColor();
    }

    /**
     * 模块的边框颜色
     *
     * @return
     */
    public String getBorderColor() {
        return getLayoutAttrsInfo() == null ? null : getLayoutAttrsInfo().getBorderColor();
    }

    public float getBorderRadius() {
        // The numeric getters fall back to 0 when there is no style. Otherwise the value comes
        // from Style, which halves the configured number.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getBorderRadius();
    }

    /**
     * 模块水平外边距
     *
     * @return
     */
    public float getHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    /**
     * 顶部间距
     *
     * @return
     */
    public float getMarginTop() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    /**
     * Plain Gson target for the module's style object, and unannotated fields map to keys of the
     * same name. Sizes are kept as strings and each numeric getter halves them: marginTop "30"
     * gives 15.0, and an empty or missing borderRadius gives 0. A non-numeric string makes
     * Float.parseFloat throw NumberFormatException.
     */
    class Style {
        private String borderColor;
        private String bgColor;
        private String bgImage;
        private String imgColor;
        /**
         * 顶部间距
         */
        @SerializedName("marginTop")
        private String marginTop;
        /**
         * 遮罩颜色
         */
        private String maskColor;
        /**
         * 水平方向外边距
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;

        /**
         * 圆角
         */
        @SerializedName("borderRadius")
        private String borderRadius;

        public String getBgColor() {
            return bgColor;
        }

        public String getBgImage() {
            return bgImage;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public float getBorderRadius() {
            return TextUtils.isEmpty(borderRadius) ? 0 : (Float.parseFloat(borderRadius) / 2);
        }

        public float getHorizontalMargin() {
            // Comes from the JSON key marginLeft; for example "24" gives 12.0.
            return TextUtils.isEmpty(horizontalMargin) ? 0 : (Float.parseFloat(horizontalMargin) / 2);
        }

        public String getImgColor() {
            return imgColor;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : (Float.parseFloat(marginTop) / 2);
        }

        public String getMaskColor() {
            return maskColor;
        }
    }

    /**
     * 优惠券更多模块的数据
     *
     * @return
     */
    private More getMore() {
        // Follows the same pattern as getLayoutAttrsInfo. The more object is parsed on every call,
        // and a value that is not an object counts as no more section.
        if ((moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject())) return null;
        return new Gson().fromJson(moreJE, More.class);
    }

    /**
     * 是否显示更多
     *
     * @return
     */
    public boolean isShowMore() {
        // False when more is missing, when show is absent (Gson leaves the primitive boolean
        // false) or when show is false.
        return getMore() != null && getMore().isShow();
    }

    public String getMoreText() {
        return getMore() == null ? null : getMore().getText();
    }

    /**
     * 箭头区域的颜色
     *
     * @return
     */
    public String getMoreArrColor() {
        return getMore() == null ? null : getMore().getArrColor();
    }

    /**
     * 是否显示箭头
     *
     * @return
     */
    public boolean isShowMoreArrow() {
        return getMore() != null && getMore().isShowArr();
    }

    public String getMoreLink() {
        return getMore() == null ? null : getMore().getLink();
    }

    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return getMore() == null ? null : getMore().getLinkInfo();
    }

    public String getMoreTextColor() {
        // There are two different empty results. It gives null when the more section is missing,
        // but "" when more exists without a style object or without a color key. Check it with
        // TextUtils.isEmpty rather than a null test.
        return getMore() == null ? null : getMore().getTextColor();
    }

    public String getMoreBtnBgColor() {
        return getMore() == null ? null : getMore().getBtnBgColor();
    }

    /**
     * Gson target for the more object. Its style and linkInfo stay as raw trees and are read on
     * each call. The three colour getters pull color, arrColor and btnBg out of style, and
     * getLinkInfo parses linkInfo into CustomHomeLinkInfoResp or gives null.
     */
    class More {
        private boolean show;
        private String text;
        @SerializedName("style")
        private JsonElement styleJE;
        /**
         * The JSON key arr maps to this boolean. A missing key leaves it false, so the arrow is
         * hidden by default.
         */
        @SerializedName("arr")
        private boolean isShowArr;
        private String link;
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public boolean isShow() {
            return show;
        }

        public String getText() {
            return text;
        }

        public boolean isShowArr() {
            return isShowArr;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            if ((linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()))
                return null;
            return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }

        /**
         * 对应more中的color，表示“更多”文字的颜色
         *
         * @return
         */
        public String getTextColor() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
            JsonElement jsonElement = styleJE.getAsJsonObject().get("color");
            return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
        }

        /**
         * 对应more中的arrColor，表示箭头容器颜色
         *
         * @return
         */
        public String getArrColor() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
            JsonElement jsonElement = styleJE.getAsJsonObject().get("arrColor");
            return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
        }

        /**
         * 对应more中的btnBg，表示“更多”按钮的背景颜色
         *
         * @return
         */
        public String getBtnBgColor() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
            JsonElement jsonElement = styleJE.getAsJsonObject().get("btnBg");
            return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
        }
    }

    /**
     * 是否显示标题中的图标
     */
    public boolean isTitleImage() {
        // Only a title whose type is exactly "image" counts. A missing or null type becomes "" and
        // yields false, as does a title that is not a JSON object.
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) return false;
        JsonElement titleTypeJE = titleJE.getAsJsonObject().get("type");
        String titleType = titleTypeJE == null || titleTypeJE.isJsonNull() ? "" : titleTypeJE.getAsString();
        return !TextUtils.isEmpty(titleType) && titleType.equals("image");
    }

    public String getTitleImage() {
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) return "";
        JsonElement jsonElement = titleJE.getAsJsonObject().get("image");
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }

    /**
     * 获取标题文字内容
     *
     * @return
     */
    public String getTitleText() {
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) return "";
        JsonElement jsonElement = titleJE.getAsJsonObject().get("text");
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }

    /**
     * 获取标题文本颜色
     *
     * @return
     */
    public String getTitleColor() {
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) return "";
        // This local styleJE is title.style, not the module-level style field it shadows. For
        // example, {"title":{"style":{"color":"#fff"}}} gives "#fff".
        JsonElement styleJE = titleJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
        JsonElement jsonElement = styleJE.getAsJsonObject().get("color");
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }

    /**
     * 获取副标题文字内容
     *
     * @return
     */
    public String getSubTitleText() {
        if (subTitleJE == null || subTitleJE.isJsonNull() || !subTitleJE.isJsonObject()) return "";
        JsonElement jsonElement = subTitleJE.getAsJsonObject().get("text");
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }

    /**
     * 获取副标题文本颜色
     *
     * @return
     */
    public String getSubTitleColor() {
        if (subTitleJE == null || subTitleJE.isJsonNull() || !subTitleJE.isJsonObject()) return "";
        JsonElement styleJE = subTitleJE.getAsJsonObject().get("style");
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
        JsonElement jsonElement = styleJE.getAsJsonObject().get("color");
        return jsonElement == null || jsonElement.isJsonNull() ? "" : jsonElement.getAsString();
    }

    /**
     * 获取优惠券列表
     *
     * @return
     */
    public List<CouponInfo> getCouponList() {
        // Null means quanList is missing or is not an array, while an array with no objects gives
        // an empty list. Non-object entries are skipped, so [{...}, null, "x"] gives one
        // CouponInfo. The list keeps the array's order, and each call builds new objects.
        if (couponListJE == null || couponListJE.isJsonNull() || !couponListJE.isJsonArray())
            return null;
        List<CouponInfo> couponInfoList = new ArrayList<>();
        for (JsonElement couponJE : couponListJE.getAsJsonArray()) {
            if (couponJE == null || couponJE.isJsonNull() || !couponJE.isJsonObject()) continue;
            couponInfoList.add(new Gson().fromJson(couponJE, CouponInfo.class));
        }
        return couponInfoList;
    }

    /**
     * 优惠券样式数据
     *
     * @return
     */
    public CouponStyle getCouponStyle() {
        // Returns null unless quanstyle is a JSON object. Each call builds a new CouponStyle, so
        // code that renders several coupons can keep one instance instead of calling again.
        if (couponStyleJE == null || couponStyleJE.isJsonNull() || !couponStyleJE.isJsonObject())
            return null;
        return new Gson().fromJson(couponStyleJE, CouponStyle.class);
    }

    /**
     * Colour settings for the coupon items, mapped from short JSON keys (labColor, labBgColor,
     * desc, discount, threshold). The getters return the strings exactly as sent, or null when a
     * key is absent.
     */
    public class CouponStyle {
        /**
         * 背景
         */
        private String bgColor;
        /**
         * 边框
         */
        private String borderColor;
        /**
         * 优惠标签标题文字颜色
         */
        @SerializedName("labColor")
        private String tagTextColor;
        /**
         * 优惠标签标题背景颜色
         */
        @SerializedName("labBgColor")
        private String tagBgColor;
        /**
         * 优惠信息描述文字颜色
         */
        @SerializedName("desc")
        private String descColor;
        /**
         * 优惠文字颜色
         */
        @SerializedName("discount")
        private String discountColor;
        /**
         * 使用门槛文字颜色
         */
        @SerializedName("threshold")
        private String thresholdColor;
        /**
         * 优惠券领取按钮背景颜色
         */
        private String btnBgColor;

        public String getBgColor() {
            return bgColor;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public String getTagTextColor() {
            return tagTextColor;
        }

        public String getTagBgColor() {
            return tagBgColor;
        }

        public String getDescColor() {
            return descColor;
        }

        public String getDiscountColor() {
            return discountColor;
        }

        public String getThresholdColor() {
            return thresholdColor;
        }

        public String getBtnBgColor() {
            return btnBgColor;
        }
    }

    /**
     * 优惠券信息
     */
    public class CouponInfo {
        /**
         * quanInfo stays a raw tree and is parsed into CouponConfigInfo on each name, amount or
         * limit lookup. If it is not an object, those three getters return null.
         */
        @SerializedName("quanInfo")
        private JsonElement couponConfigInfoJE;
        private String desc;
        /**
         * The label key arrives as a string. isShowTag shows the tag only for exactly "1", so "0",
         * "true" or a missing key hide it.
         */
        @SerializedName("label")
        private String isShowTag;
        @SerializedName("labelText")
        private String tagText;
        private String link;
        private String id;
        /**
         * waimai代表外卖优惠券
         */
        private String service;

        /**
         * 获取优惠券配置信息
         *
         * @return
         */
        private CouponConfigInfo getCouponConfigInfo() {
            if (couponConfigInfoJE == null || couponConfigInfoJE.isJsonNull() || !couponConfigInfoJE.isJsonObject())
                return null;
            return new Gson().fromJson(couponConfigInfoJE, CouponConfigInfo.class);
        }

        /**
         * 是否为外卖优惠券
         */
        public boolean isWaimaiCoupon() {
            return !TextUtils.isEmpty(service) && "waimai".equals(service);
        }

        /**
         * 优惠券名称
         *
         * @return
         */
        public String getCouponName() {
            return getCouponConfigInfo() == null ? null : getCouponConfigInfo().getName();
        }

        /**
         * 优惠券金额
         *
         * @return
         */
        public String getCouponAmount() {
            // The waimai flag picks which field is the amount. For service "waimai" it uses the
            // money value, otherwise the promotio value, and both go through
            // DateFormatter.formatNumber.
            return getCouponConfigInfo() == null ? null : getCouponConfigInfo().getAmount(isWaimaiCoupon());
        }

        /**
         * 优惠券最低消费金额
         *
         * @return
         */
        public String getLimitAmount() {
            return getCouponConfigInfo() == null ? null : getCouponConfigInfo().getLimitAmount();
        }

        /**
         * 优惠券描述
         *
         * @return
         */
        public String getDesc() {
            return desc;
        }

        /**
         * 是否显示标签
         *
         * @return
         */
        public boolean isShowTag() {
            return !TextUtils.isEmpty(isShowTag) && isShowTag.equals("1");
        }

        /**
         * 标签
         *
         * @return
         */
        public String getTagText() {
            return tagText;
        }

        public String getLink() {
            return link;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Gson target for quanInfo, where a number of keys use short or spelled-out names (promotio,
     * basic_price, money). getLimitAmount builds its text from basic_price: with "100" the result
     * is 满 + formatNumber("100") + 可用.
     */
    class CouponConfigInfo {
        private String name;
        @SerializedName("limit")
        private String limitAmount;
        @SerializedName("basic_price")
        private String basicPrice;
        @SerializedName("promotio")
        private String promotion;
        @SerializedName("money")
        private String amount;

        public String getName() {
            return name;
        }

        /**
         * isWaimai true reads money and false reads promotio. A missing key passes null to
         * formatNumber.
         */
        public String getAmount(boolean isWaimai) {
            return DateFormatter.formatNumber(isWaimai ? amount : promotion);
        }

        public String getLimitAmount() {
            return "满" + DateFormatter.formatNumber(basicPrice) + "可用";
        }
    }
}
