/*
 * Maps an order-management card from JSON with Gson. The title, orderInfo, style and more sections
 * are kept as raw JSON and read only when a getter is called. Each getter walks the JSON itself
 * and returns "", null, 0 or false when a key is missing or has the wrong shape, so callers must
 * expect both "" and null. Style values are parsed again into LayoutAttrs on every call and halved
 * there. The get…InfoList methods build fixed lists of BusinessMineOrderOption whose links are
 * built from the path they are given.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import config.AppEnvironment;

/**
 * 订单管理 回调
 */
public class BusinessMineOrderManageCardResp {

    /**
     * Declared as JsonElement so Gson accepts any JSON shape for these keys without failing; the
     * getters check the type before they read.
     */
    @SerializedName("title")
    private JsonElement titleJE;
    @SerializedName("orderInfo")
    private JsonElement orderInfoJE;
    @SerializedName("style")
    private JsonElement styleJE;
    @SerializedName("more")
    private JsonElement moreJE;
    /**
     * Raw text of the style type; getStyletypeValue turns it into an int.
     */
    private String styletype;

    /**
     * Falls back to 0 when style is not a JSON object. When it is, getLayoutAttrs runs twice here,
     * and each run parses styleJE again.
     */
    public float getBottomRadius() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getBottomRadius();
    }

    /**
     * Returns a new list of nine options on each call. In this list the key and the state query
     * always carry the same number, for example "state5" with "?state=5". With path "/m", the
     * first link is "/m/order-homemaking.html?state=0".
     */
    public final List<BusinessMineOrderOption> getHomeMakingInfoList(String path) {
        List<BusinessMineOrderOption> orderOptionList = new ArrayList<>();

        orderOptionList.add(new BusinessMineOrderOption(2, "待付款", "state0",0, path + "/order-homemaking.html?state=0"));
        orderOptionList.add(new BusinessMineOrderOption(3, "待确认", "state1",0, path + "/order-homemaking.html?state=1"));
        orderOptionList.add(new BusinessMineOrderOption(4, "待服务", "state20",0, path + "/order-homemaking.html?state=20"));
        orderOptionList.add(new BusinessMineOrderOption(5, "待验收", "state5",0, path + "/order-homemaking.html?state=5"));
        orderOptionList.add(new BusinessMineOrderOption(6, "退款售后", "state8",0, path + "/order-homemaking.html?state=8"));
        orderOptionList.add(new BusinessMineOrderOption(7, "服务完成", "state6",0, path + "/order-homemaking.html?state=6"));
        orderOptionList.add(new BusinessMineOrderOption(8, "已结单", "state11",0, path + "/order-homemaking.html?state=11"));
        orderOptionList.add(new BusinessMineOrderOption(9, "退款成功", "state9",0, path + "/order-homemaking.html?state=9"));
        // The all-orders entry has id 1 but is appended last, and its link has no state query.
        // Code that wants it first must sort by id.
        orderOptionList.add(new BusinessMineOrderOption(1, "全部订单", "totalCount",0, path + "/order-homemaking.html"));
        return orderOptionList;
    }

    /**
     * Six options, built the same way as the homemaking list but on order-travel.html.
     */
    public final List<BusinessMineOrderOption> getHomeTravelInfoList(String path) {
        List<BusinessMineOrderOption> orderOptionList = new ArrayList<>();
        orderOptionList.add(new BusinessMineOrderOption(2, "待付款", "state0",0, path + "/order-travel.html?state=0"));
        orderOptionList.add(new BusinessMineOrderOption(3, "待使用", "state1",0, path + "/order-travel.html?state=1"));
        orderOptionList.add(new BusinessMineOrderOption(4, "退款售后", "state8",0, path + "/order-travel.html?state=8"));
        orderOptionList.add(new BusinessMineOrderOption(5, "交易完成", "state3",0, path + "/order-travel.html?state=3"));
        orderOptionList.add(new BusinessMineOrderOption(6, "退款成功", "state9",0, path + "/order-travel.html?state=9"));
        orderOptionList.add(new BusinessMineOrderOption(1, "全部订单", "totalCount",0, path + "/order-travel.html"));
        return orderOptionList;
    }

    public float getHorizontalMargin() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getHorizontalMargin();
    }

    public float getHorizontalPadding() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getHorizontalPadding();
    }

    public float getIconSize() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getIconSize();
    }
    
    /**
     * Returns null unless style is a JSON object. Otherwise it builds a new Gson and a new
     * LayoutAttrs each time, so nothing is cached between the layout getters.
     */
    public LayoutAttrs getLayoutAttrs() {
        return (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) ? new Gson().fromJson(styleJE, LayoutAttrs.class) : null;
    }

    public float getMarginTop() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getMarginTop();
    }

    /**
     * Seven options on order-paimai.html. The list starts at state 7, and its all-orders entry
     * uses an empty key instead of "totalCount".
     */
    public final List<BusinessMineOrderOption> getPaimaiInfoList(String path) {
        List<BusinessMineOrderOption> orderOptionList = new ArrayList<>();

        orderOptionList.add(new BusinessMineOrderOption(2, "待补款", "state7",0, path + "/order-paimai.html?state=7"));
        orderOptionList.add(new BusinessMineOrderOption(3, "已交保", "state1",0, path + "/order-paimai.html?state=1"));
        orderOptionList.add(new BusinessMineOrderOption(4, "待发货", "state6",0, path + "/order-paimai.html?state=6"));
        orderOptionList.add(new BusinessMineOrderOption(5, "待收货", "state3",0, path + "/order-paimai.html?state=3"));
        orderOptionList.add(new BusinessMineOrderOption(6, "交易完成", "state4",0, path + "/order-paimai.html?state=4"));
        orderOptionList.add(new BusinessMineOrderOption(7, "未获拍", "state5",0, path + "/order-paimai.html?state=5"));
        orderOptionList.add(new BusinessMineOrderOption(1, "全部订单", "",0, path + "/order-paimai.html"));

        return orderOptionList;
    }

    /**
     * Keys here are words, not "stateN". Several state values are comma-separated lists such as
     * "6,3" and go into the query unchanged, giving "…/order-shop.html?state=6,3".
     */
    public final List<BusinessMineOrderOption> getShopInfoList(String path) {
        List<BusinessMineOrderOption> orderOptionList = new ArrayList<>();
        orderOptionList.add(new BusinessMineOrderOption(2, "待付款", "unpaid",0, path + "/order-shop.html?state=0"));
        orderOptionList.add(new BusinessMineOrderOption(3, "待使用", "unused",0, path + "/order-shop.html?state=6,3"));
        orderOptionList.add(new BusinessMineOrderOption(4, "待发货", "ongoing",0, path + "/order-shop.html?state=1"));
        orderOptionList.add(new BusinessMineOrderOption(5, "配送中", "recei2",0, path + "/order-shop.html?state=6,2"));
        orderOptionList.add(new BusinessMineOrderOption(6, "退款售后", "refunded",0, path + "/order-shop.html?state=4,7"));
        orderOptionList.add(new BusinessMineOrderOption(1, "全部订单", "totalCount",0, path + "/order-shop.html"));
        return orderOptionList;
    }

    /**
     * One element of orderInfo.showData, filled by Gson inside getOrderDataInfoList. Plain fields
     * map to JSON keys of the same name.
     */
    public class OrderDataInfo {
        private String id;
        private String icon;
        private String text;
        private String numShow;
        private String link;
        private String param;
        /**
         * linkInfo and style stay raw so that a non-object value does not break parsing of the
         * whole element.
         */
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;
        @SerializedName("style")
        private JsonElement styleJE;

        /**
         * Returns style.color as a string. It returns "" when style is not an object or when color
         * is absent or JSON null.
         */
        public String getColor() {
            return (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject())
                    ? (styleJE.getAsJsonObject().has("color") && styleJE.getAsJsonObject().get("color") != null && !styleJE.getAsJsonObject().get("color").isJsonNull()) ? styleJE.getAsJsonObject().get("color").getAsString() : "" : "";
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        /**
         * Parses linkInfo into a new CustomHomeLinkInfoResp on each call, or returns null when
         * linkInfo is not a JSON object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            return (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) ? new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class) : null;
        }

        public String getNumShow() {
            return numShow;
        }

        public String getParam() {
            return param;
        }

        public String getText() {
            return text;
        }

        /**
         * getOrderDataInfoList calls this to overwrite the parsed numShow with "0".
         */
        public void setNumShow(String numShow) {
            this.numShow = numShow;
        }
    }

    /**
     * Reads more.style.color. The result is null when more or more.style is not an object, and ""
     * when style is an object without a usable color. For example, {"style":{}} gives "", while {}
     * gives null.
     */
    public String getMoreColor() {
        return (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) ? (moreJE.getAsJsonObject().has("style") && moreJE.getAsJsonObject().get("style").isJsonObject()) ? (moreJE.getAsJsonObject().get("style").getAsJsonObject() != null && !moreJE.getAsJsonObject().get("style").getAsJsonObject().isJsonNull()) ? (moreJE.getAsJsonObject().get("style").getAsJsonObject().has("color") && moreJE.getAsJsonObject().get("style").getAsJsonObject().get("color") != null && !moreJE.getAsJsonObject().get("style").getAsJsonObject().get("color").isJsonNull()) ? moreJE.getAsJsonObject().get("style").getAsJsonObject().get("color").getAsString() : "" : null : null : null;
    }

    /**
     * Unlike getMoreColor, every missing case here gives "", including when more itself is absent.
     */
    public String getMoreLink() {
        return (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) ? (moreJE.getAsJsonObject().has("link") && moreJE.getAsJsonObject().get("link") != null && !moreJE.getAsJsonObject().get("link").isJsonNull()) ? moreJE.getAsJsonObject().get("link").getAsString() : "" : "";
    }

    /**
     * Parses more.linkInfo into a new CustomHomeLinkInfoResp. It returns null when more is not an
     * object or when linkInfo is absent or JSON null.
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) ? (moreJE.getAsJsonObject().has("linkInfo") && moreJE.getAsJsonObject().get("linkInfo") != null && !moreJE.getAsJsonObject().get("linkInfo").isJsonNull()) ? new Gson().fromJson(moreJE.getAsJsonObject().get("linkInfo"), CustomHomeLinkInfoResp.class) : null : null;
    }

    /**
     * Returns more.text, or "" in every missing case.
     */
    public String getMoreText() {
        return (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) ? (moreJE.getAsJsonObject().has("text") && moreJE.getAsJsonObject().get("text") != null && !moreJE.getAsJsonObject().get("text").isJsonNull()) ? moreJE.getAsJsonObject().get("text").getAsString() : "" : "";
    }

    /**
     * Returns null when orderInfo is not an object, "" when code is absent or JSON null, and
     * otherwise the code as a string.
     */
    public String getOrderCode() {
        return (orderInfoJE != null && !orderInfoJE.isJsonNull() && orderInfoJE.isJsonObject()) ? (orderInfoJE.getAsJsonObject().has("code") && orderInfoJE.getAsJsonObject().get("code") != null && !orderInfoJE.getAsJsonObject().get("code").isJsonNull()) ? orderInfoJE.getAsJsonObject().get("code").getAsString() : "" : null;
    }

    /**
     * Returns null when orderInfo is not an object or showData is not an array. An empty array
     * gives an empty list, not null. Elements that are not objects are skipped, so [{...}, 5,
     * null] yields a list of one.
     */
    public List<OrderDataInfo> getOrderDataInfoList() {
        if (orderInfoJE != null && !orderInfoJE.isJsonNull() && orderInfoJE.isJsonObject()) {
            if (orderInfoJE.getAsJsonObject().has("showData") && orderInfoJE.getAsJsonObject().get("showData").isJsonArray()) {
                JsonArray arr = orderInfoJE.getAsJsonObject().get("showData").getAsJsonArray();
                if (arr == null || arr.isJsonNull()) {
                    return null;
                }
                List<OrderDataInfo> list = new ArrayList<>();
                for (JsonElement arrJe : arr) {
                    if (arrJe != null && !arrJe.isJsonNull() && arrJe.isJsonObject()) {
                        OrderDataInfo info = new Gson().fromJson(arrJe, OrderDataInfo.class);
                        // Every returned entry starts with numShow "0", whatever the JSON held.
                        info.setNumShow("0");
                        list.add(info);
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Returns null when orderInfo is not an object. It returns "" when ajax is absent, JSON null
     * or empty. Otherwise the base URL and ajax are joined with no separator, so ajax "/list"
     * becomes base + "/list", and the slashes must match on their own.
     */
    public String getOrderRequestUrl() {
        if (orderInfoJE != null && !orderInfoJE.isJsonNull() && orderInfoJE.isJsonObject()) {
            String str = orderInfoJE.getAsJsonObject().has("ajax") && orderInfoJE.getAsJsonObject().get("ajax") != null && !orderInfoJE.getAsJsonObject().get("ajax").isJsonNull() ? orderInfoJE.getAsJsonObject().get("ajax").getAsString() : "";
            // relative ajax path is prefixed with the app's base address
            return TextUtils.isEmpty(str) ? "" : AppEnvironment.getInstance().getBaseUrl() + str;
        }
        return null;
    }

    /**
     * Same null-versus-"" rule as getOrderCode, applied to orderInfo.title.
     */
    public String getOrderTitle() {
        return (orderInfoJE != null && !orderInfoJE.isJsonNull() && orderInfoJE.isJsonObject()) ? (orderInfoJE.getAsJsonObject().has("title") && orderInfoJE.getAsJsonObject().get("title") != null && !orderInfoJE.getAsJsonObject().get("title").isJsonNull()) ? orderInfoJE.getAsJsonObject().get("title").getAsString() : "" : null;
    }

    public String getStyletype() {
        return styletype;
    }

    /**
     * Null or empty text gives 1. Any other value goes to Integer.parseInt, which throws
     * NumberFormatException for text such as " 2" or "a".
     */
    public int getStyletypeValue() {
        return TextUtils.isEmpty(styletype) ? 1 : Integer.parseInt(styletype);
    }

    /**
     * Returns "" only when style is not an object. If style is an object without labColor, the
     * result is null.
     */
    public String getTagBgColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTagBgColor();
    }

    /**
     * Same rule as getTagBgColor, applied to textColor.
     */
    public String getTextColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTextColor();
    }

    /**
     * Returns title.text, or "" when title is not an object or text is absent or JSON null.
     */
    public String getTitle() {
        return (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) ? (titleJE.getAsJsonObject().has("text") && titleJE.getAsJsonObject().get("text") != null && !titleJE.getAsJsonObject().get("text").isJsonNull()) ? titleJE.getAsJsonObject().get("text").getAsString() : "" : "";
    }

    /**
     * Follows the same null and "" rules as getMoreColor, applied to title.style.color.
     */
    public String getTitleColor() {
        return (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) ? (titleJE.getAsJsonObject().has("style") && titleJE.getAsJsonObject().get("style").isJsonObject()) ? (titleJE.getAsJsonObject().get("style").getAsJsonObject() != null && !titleJE.getAsJsonObject().get("style").getAsJsonObject().isJsonNull()) ? (titleJE.getAsJsonObject().get("style").getAsJsonObject().has("color") && titleJE.getAsJsonObject().get("style").getAsJsonObject().get("color") != null && !titleJE.getAsJsonObject().get("style").getAsJsonObject().get("color").isJsonNull()) ? titleJE.getAsJsonObject().get("style").getAsJsonObject().get("color").getAsString() : "" : null : null : null;
    }

    /**
     * Returns 0 without style; otherwise half of borderRadiusTop, as computed in LayoutAttrs.
     */
    public float getTopRadius() {
        return getLayoutAttrs() == null ? 0f : getLayoutAttrs().getTopRadius();
    }

    /**
     * True only when more.show reads as the string "true" or "1". getAsString turns JSON true into
     * "true" and the number 1 into "1", so true, 1 and "1" all pass. The number 1.0 reads as
     * "1.0", and it fails, as does "yes".
     */
    public boolean isShowMore() {
        return (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) && (!TextUtils.isEmpty((moreJE.getAsJsonObject().has("show") && moreJE.getAsJsonObject().get("show") != null && !moreJE.getAsJsonObject().get("show").isJsonNull()) ? moreJE.getAsJsonObject().get("show").getAsString() : "") && ("true".equals(moreJE.getAsJsonObject().get("show").getAsString()) || "1".equals(moreJE.getAsJsonObject().get("show").getAsString())));
    }

    /**
     * Same test as isShowMore, applied to more.arr.
     */
    public boolean isShowMoreArr() {
        return (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) && (!TextUtils.isEmpty((moreJE.getAsJsonObject().has("arr") && moreJE.getAsJsonObject().get("arr") != null && !moreJE.getAsJsonObject().get("arr").isJsonNull()) ? moreJE.getAsJsonObject().get("arr").getAsString() : "") && ("true".equals(moreJE.getAsJsonObject().get("arr").getAsString()) || "1".equals(moreJE.getAsJsonObject().get("arr").getAsString())));
    }

    /**
     * Same test as isShowMore, applied to title.show.
     */
    public boolean isShowTitle() {
        return (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) && (!TextUtils.isEmpty((titleJE.getAsJsonObject().has("show") && titleJE.getAsJsonObject().get("show") != null && !titleJE.getAsJsonObject().get("show").isJsonNull()) ? titleJE.getAsJsonObject().get("show").getAsString() : "") && ("true".equals(titleJE.getAsJsonObject().get("show").getAsString()) || "1".equals(titleJE.getAsJsonObject().get("show").getAsString())));
    }

    /**
     * Six options on order-tuan.html with word keys. The first entry uses state 1, and there is no
     * state 0 entry here.
     */
    public final List<BusinessMineOrderOption> getTuanInfoList(String path) {
        List<BusinessMineOrderOption> orderOptionList = new ArrayList<>();
        orderOptionList.add(new BusinessMineOrderOption(2, "待发货", "ongoing",0, path + "/order-tuan.html?state=1"));
        orderOptionList.add(new BusinessMineOrderOption(3, "已发货", "recei",0, path + "/order-tuan.html?state=6"));
        orderOptionList.add(new BusinessMineOrderOption(4, "交易完成", "success",0, path + "/order-tuan.html?state=3"));
        orderOptionList.add(new BusinessMineOrderOption(5, "退款售后", "refunded",0, path + "/order-tuan.html?state=4"));
        orderOptionList.add(new BusinessMineOrderOption(6, "退款成功", "closed",0, path + "/order-tuan.html?state=7"));
        orderOptionList.add(new BusinessMineOrderOption(1, "全部订单", "totalCount",0, path + "/order-tuan.html"));
        return orderOptionList;
    }

    /**
     * Layout values from the style object, held as numeric strings. Every numeric getter returns 0
     * for null or empty text and otherwise half the parsed float, so "30" becomes 15f. Text that
     * Float.parseFloat rejects, such as "30px", throws NumberFormatException.
     */
    class LayoutAttrs {
        /**
         * Read by getBottomRadius and halved there.
         */
        private String borderRadiusBottom;
        private String borderRadiusTop;// 圆角
        /**
         * Read by getIconSize and halved there.
         */
        private String iconSize;
        /**
         * Filled from the JSON key labColor and exposed through getTagBgColor.
         */
        private String labColor;
        /**
         * Read by getHorizontalMargin and halved there.
         */
        private String marginLeft;
        private String marginTop;
        /**
         * Read by getHorizontalPadding and halved there.
         */
        private String paddingLeft;
        private String textColor;

        public float getBottomRadius() {
            return TextUtils.isEmpty(borderRadiusBottom) ? 0f : Float.parseFloat(borderRadiusBottom) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(marginLeft) ? 0f : Float.parseFloat(marginLeft) / 2;
        }

        public float getHorizontalPadding() {
            return TextUtils.isEmpty(paddingLeft) ? 0f : Float.parseFloat(paddingLeft) / 2;
        }

        public float getIconSize() {
            return TextUtils.isEmpty(iconSize) ? 0f : Float.parseFloat(iconSize) / 2;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0f : Float.parseFloat(marginTop) / 2;
        }

        /**
         * Returns labColor as parsed, which may be null.
         */
        public String getTagBgColor() {
            return labColor;
        }

        public String getTextColor() {

            return textColor;
        }

        /**
         * Halves borderRadiusTop in the same way as getBottomRadius; for example, "16" gives 8f.
         */
        public float getTopRadius() {
            return TextUtils.isEmpty(borderRadiusTop) ? 0f : Float.parseFloat(borderRadiusTop) / 2;
        }
    }
}
