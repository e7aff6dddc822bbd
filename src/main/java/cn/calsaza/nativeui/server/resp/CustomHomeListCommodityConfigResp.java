/*
 * Wraps the commodity-list display settings that Gson maps from server JSON, and turns loosely
 * typed JSON values into colors, sizes, show flags and typed lists. Gson fills the raw fields
 * once. Each getter then re-reads its own field on every call, walking a fixed key path. Whenever
 * a level is absent, JSON null or the wrong shape, the getter returns a default: an empty string,
 * false, 0, -1 or null. No method writes any field, so getters can be called in any order and any
 * number of times. Grid ads and sort options become typed objects, with a fresh Gson built for
 * each element.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Every section except imgScale is kept as an untyped JsonElement, so Gson accepts whatever shape
 * the server sends for it. Shape checks happen later in the getters instead of failing the whole
 * parse.
 */
public class CustomHomeListCommodityConfigResp {
    /**
     * Ratio code held as a string; getImageRatio maps "2", "3" and "4" to numbers and treats
     * anything else as unknown.
     */
    @SerializedName("imgScale")
    private String imageRatio;
    /**
     * Expected to be an object whose color, pcolor and fontSize keys feed the title color, price
     * color and title size getters.
     */
    @SerializedName("style")
    private JsonElement styleJE;
    @SerializedName("hdState")
    private JsonElement eventStateJE;
    /**
     * Expected to be an object with a show flag and a list array of banner objects.
     */
    @SerializedName("advList")
    private JsonElement gridAdListJE;
    @SerializedName("stitle")
    private JsonElement subTitleJE;
    @SerializedName("sale")
    private JsonElement saleJE;
    @SerializedName("huiyuan")
    private JsonElement vipPriceJE;
    @SerializedName("fanyong")
    private JsonElement rebateJE;
    /**
     * Expected to be an object; the cart getters read path, cartStyle, style, size, bgColor and
     * color from it.
     */
    @SerializedName("cartIcon")
    private JsonElement cartIconJE;
    @SerializedName("quan")
    private JsonElement couponJE;
    /**
     * Unlike the other sections, this one must itself be a JSON array, not an object wrapping one.
     */
    @SerializedName("orderby")
    private JsonElement orderbyListJE;
    @SerializedName("huaxian")
    private JsonElement crossedPriceJE;

    /**
     * 获取图片的比例
     */
    public float getImageRatio(){
        // -1 is returned for a missing, empty or unrecognised code such as "5". No branch below
        // yields it, since every mapped ratio is positive.
        float radio=-1;
        if (!TextUtils.isEmpty(imageRatio)) {
            if ("2".equals(imageRatio)) {
                radio= 1.0F;
            } else if ("3".equals(imageRatio)) {
                // Code "3" gives 4/3, about 1.333.
                radio=4.0F / 3.0F;
            } else if ("4".equals(imageRatio)) {
                radio=1.5F;
            }
        }
        return radio;
    }

    /**
     * 获取商品标题文字颜色
     */
    public String getTextColor() {
        String color="";
        // Each check guards the next call: getAsJsonObject throws unless the element is an object,
        // so null, JSON null, arrays and primitives all fall through to the empty-string default.
        if (this.styleJE != null && !this.styleJE.isJsonNull()&&this.styleJE.isJsonObject()) {
            JsonElement colorJE = this.styleJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                // A numeric JSON value comes back here as its text form.
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 获取价格文字颜色
     */
    public String getPriceColor() {
        String color="";
        if(this.styleJE != null && !this.styleJE.isJsonNull()&&this.styleJE.isJsonObject()) {
            // Price color comes from the pcolor key of the same style object that the title color
            // uses.
            JsonElement colorJE = this.styleJE.getAsJsonObject().get("pcolor");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 获取商品标题文字大小
     */
    public float getTextSize(){
        float textSize=0;
        if (this.styleJE != null && !this.styleJE.isJsonNull() && this.styleJE.isJsonObject()) {
            JsonElement sizeJE = this.styleJE.getAsJsonObject().get("fontSize");
            if (sizeJE != null && !sizeJE.isJsonNull() && !TextUtils.isEmpty(sizeJE.getAsString())) {
                // The configured size is halved, e.g. "28" gives 14.0. A non-numeric string makes
                // parseFloat throw NumberFormatException instead of falling back to 0.
                textSize = Float.parseFloat(sizeJE.getAsString()) / 2.0F;
            }
        }
        return textSize;
    }

    /**
     * 是否显示活动状态
     */
    public boolean isShowEventState() {
        // Stays false when the hdState section or its show key is absent or JSON null, so a
        // missing section hides the element.
        boolean isShow = false;
        if(this.eventStateJE != null && !this.eventStateJE.isJsonNull()&&this.eventStateJE.isJsonObject()) {
            JsonElement showJE = this.eventStateJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 是否显示配置广告栏
     */
    public boolean isShowGridAdList(){
        boolean isShow = false;
        // Only the show flag is read here; whether list holds any entries is decided separately by
        // getGridAdList.
        if(this.gridAdListJE != null && !this.gridAdListJE.isJsonNull()&&this.gridAdListJE.isJsonObject()) {
            JsonElement showJE = this.gridAdListJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取广告信息列表
     */
    public List<CustomHomeBannerResp> getGridAdList(){
        // null, not an empty list, means the advList section or its list array is missing, so
        // callers must null-check before iterating.
        List<CustomHomeBannerResp> respList = null;
        if (this.gridAdListJE != null && !this.gridAdListJE.isJsonNull() && this.gridAdListJE.isJsonObject()) {
            JsonElement listJE = this.gridAdListJE.getAsJsonObject().get("list");
            if (listJE != null && !listJE.isJsonNull() && listJE.isJsonArray()) {
                // Once list is an array, the result is non-null even if it ends up empty; e.g. a
                // list holding only JSON nulls yields an empty list.
                respList=new ArrayList<>();
                JsonArray listJA = listJE.getAsJsonArray();
                for (JsonElement je : listJA) {
                    // Null, JSON null and non-object entries are skipped, so the result can be
                    // shorter than the array; kept entries stay in array order.
                    if (je != null && !je.isJsonNull()&&je.isJsonObject()) {
                        // A new Gson is built for each entry, and the field mapping follows
                        // CustomHomeBannerResp's own annotations.
                        respList.add(new Gson().fromJson(je, CustomHomeBannerResp.class));
                    }
                }
            }
        }
        return respList;
    }

    /**
     * 是否显示副标题
     */
    public boolean isShowSubTitle() {
        boolean isShow = false;
        // The subtitle show flag and color both live under the stitle object.
        if(this.subTitleJE != null && !this.subTitleJE.isJsonNull()&&this.subTitleJE.isJsonObject()) {
            JsonElement showJE = this.subTitleJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取副标题颜色
     */
    public String getSubTitleColor() {
        String color="";
        if (this.subTitleJE != null && !this.subTitleJE.isJsonNull()&&this.subTitleJE.isJsonObject()) {
            JsonElement colorJE = this.subTitleJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 是否显示销量
     */
    public boolean isShowSale() {
        boolean isShow = false;
        // The sale section follows the same pattern: false unless sale is an object with a
        // non-null show.
        if(this.saleJE != null && !this.saleJE.isJsonNull()&&this.saleJE.isJsonObject()) {
            JsonElement showJE = this.saleJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取销量文字颜色
     */
    public String getSaleColor() {
        String color="";
        if (this.saleJE != null && !this.saleJE.isJsonNull()&&this.saleJE.isJsonObject()) {
            JsonElement colorJE = this.saleJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 是否显示vip价格
     */
    public boolean isShowVipPrice() {
        boolean isShow=false;
        if(this.vipPriceJE != null && !this.vipPriceJE.isJsonNull()&&this.vipPriceJE.isJsonObject()) {
            JsonElement showJE = this.vipPriceJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 是否显示返佣
     */
    public boolean isShowRebate() {
        boolean isShow=false;
        // The rebate flag and getRebateColor both read from the fanyong object.
        if(this.rebateJE != null && !this.rebateJE.isJsonNull()&&this.rebateJE.isJsonObject()) {
            JsonElement showJE = this.rebateJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取返佣文字颜色
     */
    public String getRebateColor() {
        String color="";
        if (this.rebateJE != null && !this.rebateJE.isJsonNull()&&this.rebateJE.isJsonObject()) {
            JsonElement colorJE = this.rebateJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 获取购物车图标
     */
    public String getCartIcon() {
        String icon = "";
        if (this.cartIconJE != null && !this.cartIconJE.isJsonNull() && this.cartIconJE.isJsonObject()) {
            JsonElement pathJE = this.cartIconJE.getAsJsonObject().get("path");
            if (pathJE != null && !pathJE.isJsonNull()) {
                // Returns the path value as given, or "" when the cartIcon section or its path is
                // missing.
                icon = pathJE.getAsString();
            }
        }
        return icon;
    }

    /**
     * 获取购物车图标尺寸
     */
    public float getCartIconSize(){
        float size=0;
        if(this.cartIconJE != null && !this.cartIconJE.isJsonNull()&&this.cartIconJE.isJsonObject()) {
            JsonElement styleJE=this.cartIconJE.getAsJsonObject().get("style");
            // The size is read only once style is present as an object; without it the method
            // returns 0 even if a size key exists.
            if(styleJE != null && !styleJE.isJsonNull()&&styleJE.isJsonObject()){
                JsonElement sizeJE = this.cartIconJE.getAsJsonObject().get("size");
                if (sizeJE != null&&!sizeJE.isJsonNull()&&!TextUtils.isEmpty(sizeJE.getAsString())) {
                    // Halved like the title font size, e.g. a size of 40 gives 20.0. getAsFloat
                    // accepts both a JSON number and a numeric string.
                    size = sizeJE.getAsFloat() / 2.0F;
                }
            }
        }
        return size;
    }

    /**
     * 获取购物车背景色
     */
    public String getCartIconBgColor() {
        String color="";
        if(this.cartIconJE != null && !this.cartIconJE.isJsonNull()&&this.cartIconJE.isJsonObject()) {
            JsonElement styleJE=this.cartIconJE.getAsJsonObject().get("style");
            // Same style-object precondition as getCartIconSize: without a style object the result
            // is an empty color.
            if(styleJE != null && !styleJE.isJsonNull()&&styleJE.isJsonObject()){
                JsonElement bgColorJE = this.cartIconJE.getAsJsonObject().get("bgColor");
                if (bgColorJE != null && !bgColorJE.isJsonNull()) {
                    color = bgColorJE.getAsString();
                }
            }
        }
        return color;
    }

    /**
     * 获取购物车文字颜色
     */
    public String getCartIconTextColor() {
        String color="";
        if(this.cartIconJE != null && !this.cartIconJE.isJsonNull()&&this.cartIconJE.isJsonObject()) {
            JsonElement styleJE=this.cartIconJE.getAsJsonObject().get("style");
            if(styleJE != null && !styleJE.isJsonNull()&&styleJE.isJsonObject()){
                JsonElement colorJE = this.cartIconJE.getAsJsonObject().get("color");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    color = colorJE.getAsString();
                }
            }
        }
        return color;
    }

    /**
     * 获取购物车显示效果
     */
    public String getCartStyle() {
        String cartStyle="";
        if(this.cartIconJE != null && !this.cartIconJE.isJsonNull()&&this.cartIconJE.isJsonObject()) {
            // cartStyle is read straight from the cartIcon object and does not need the style
            // object.
            JsonElement cartStyleJE=this.cartIconJE.getAsJsonObject().get("cartStyle");
            if(cartStyleJE != null && !cartStyleJE.isJsonNull()){
                cartStyle=cartStyleJE.getAsString();
            }
        }
        return cartStyle;
    }

    /**
     * 是否显示优惠券
     */
    public boolean isShowCoupon() {
        boolean isShow = false;
        // Coupon flag and color share the quan object; a missing show means false.
        if(this.couponJE != null && !this.couponJE.isJsonNull()&&this.couponJE.isJsonObject()) {
            JsonElement showJE = this.couponJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取优惠券颜色
     */
    public String getCouponColor() {
        String color="";
        if (this.couponJE != null && !this.couponJE.isJsonNull()&&this.couponJE.isJsonObject()) {
            JsonElement colorJE = this.couponJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * 获取排序条件列表
     */
    public List<OrderbyInfo> getOrderbyList(){
        // Returns null when orderby is absent or not an array, and a possibly empty list
        // otherwise, matching getGridAdList's contract.
        List<OrderbyInfo> respList = null;
        if (this.orderbyListJE != null && !this.orderbyListJE.isJsonNull() && this.orderbyListJE.isJsonArray()) {
            respList=new ArrayList<>();
            JsonArray orderbyJA = this.orderbyListJE.getAsJsonArray();
            for (JsonElement je : orderbyJA) {
                if (je != null && !je.isJsonNull()&&je.isJsonObject()) {
                    // Non-object entries are dropped; each object's value key is mapped into
                    // OrderbyInfo.id.
                    respList.add(new Gson().fromJson(je, OrderbyInfo.class));
                }
            }
        }
        return respList;
    }

    /**
     * 是否显示划线价
     */
    public boolean isShowCrossedPrice() {
        boolean isShow = false;
        // The crossed-price flag and color both come from the huaxian object.
        if(this.crossedPriceJE != null && !this.crossedPriceJE.isJsonNull()&&this.crossedPriceJE.isJsonObject()) {
            JsonElement showJE = this.crossedPriceJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow=showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * 获取划线价颜色
     */
    public String getCrossedPriceColor() {
        String color="";
        if (this.crossedPriceJE != null && !this.crossedPriceJE.isJsonNull()&&this.crossedPriceJE.isJsonObject()) {
            JsonElement colorJE = this.crossedPriceJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()) {
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Sort option filled by Gson: text is the label, and id comes from the JSON key value.
     */
    class OrderbyInfo {
        private String text;
        @SerializedName("value")
        private String id;

        public String getText() {
            return text;
        }

        public String getId() {
            return id;
        }
    }
}
