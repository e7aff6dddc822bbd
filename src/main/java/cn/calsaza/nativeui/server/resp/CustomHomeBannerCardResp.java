/*
 * Holds a home-page banner card read by Gson, with the image list and the "style" block kept as
 * raw JSON and parsed again on every getter call. getBannerList turns "litpics" into
 * CustomHomeBannerResp items, and the layout getters read sizes and colours through a freshly
 * parsed LayoutAttrsInfo. When "style" is missing or is not an object, sizes fall back to 0 and
 * colours to an empty string.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页自定义横幅卡片响应数据
 */
public class CustomHomeBannerCardResp {

    /**
     * Style type from "styletype"; a value of 4 turns the shadow off whatever "shadowShow" says.
     */
    @SerializedName("styletype")
    private int type;
    @SerializedName("litpics")
    private JsonElement bannerListJE;
    @SerializedName("showText")
    private boolean isShowText;
    @SerializedName("shadowShow")
    private String isShowShadow;
    @SerializedName("style")
    private JsonElement layoutAttrsJE;

    public float getBannerHeight() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getBannerHeight();
    }

    /**
     * Returns null unless "litpics" is an array. Items that are not objects, or whose image
     * ("path") is null or empty, are dropped, so a banner with no image never reaches the list.
     */
    public List<CustomHomeBannerResp> getBannerList() {
        if (bannerListJE == null || bannerListJE.isJsonNull() || !bannerListJE.isJsonArray()) {
            return null;
        }
        List<CustomHomeBannerResp> list = new ArrayList<>();
        for (JsonElement obj : bannerListJE.getAsJsonArray()) {
            if (obj == null || obj.isJsonNull() || !obj.isJsonObject()) {
                continue;
            }
            CustomHomeBannerResp resp = new Gson().fromJson(obj, CustomHomeBannerResp.class);
            if (resp == null || TextUtils.isEmpty(resp.getImage())) {
                continue;
            }
            list.add(resp);
        }
        return list;
    }

    public float getCornerRadius() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCornerRadius();
    }

    public float getHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    /**
     * Gives "" when "style" is absent but null when "style" exists without "dotColor", because the
     * inner getter returns the raw field. The mask and text colour getters behave the same way.
     */
    public String getIndicatorColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getIndicatorColor();
    }

    public LayoutAttrsInfo getLayoutAttrsInfo() {
        if (layoutAttrsJE == null || layoutAttrsJE.isJsonNull() || !layoutAttrsJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
    }

    public float getMarginTop() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    public String getMaskColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getMaskColor();
    }

    public String getTextColor() {
        return getLayoutAttrsInfo() == null ? "" : getLayoutAttrsInfo().getTextColor();
    }

    public int getType() {
        return type;
    }

    /**
     * True only for the exact string "1" together with a type other than 4; "true", "01" or null
     * all hide the shadow.
     */
    public boolean isShowShadow() {
        return !TextUtils.isEmpty(isShowShadow) && "1".equals(isShowShadow) && getType() != 4;
    }

    public boolean isShowText() {
        return isShowText;
    }

    class LayoutAttrsInfo {

        @SerializedName("color")
        private String textColor;
        private String maskColor;
        @SerializedName("dotColor")
        private String indicatorColor;
        @SerializedName("height")
        private String bannerHeight;
        @SerializedName("borderRadius")
        private String cornerRadius;
        @SerializedName("marginTop")
        private String marginTop;
        @SerializedName("marginLeft")
        private String horizontalMargin;

        /**
         * Sizes come as strings and are halved, so a "height" of "360" gives 180. Null or empty
         * gives 0, and a non-numeric string throws NumberFormatException.
         */
        public float getBannerHeight() {
            return TextUtils.isEmpty(bannerHeight) ? 0 : Float.parseFloat(bannerHeight) / 2;
        }

        public float getCornerRadius() {
            return TextUtils.isEmpty(cornerRadius) ? 0 : Float.parseFloat(cornerRadius) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        public String getIndicatorColor() {
            return indicatorColor;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
        }

        public String getMaskColor() {
            return maskColor;
        }

        public String getTextColor() {
            return textColor;
        }
    }

}
