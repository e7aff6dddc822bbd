/*
 * Holds one custom home list module's config as Gson maps it, and turns it into request parameters
 * and display settings. Plain fields hold the paging, list type and card flags. Three sections
 * ("interface", "modCon", "style") are kept as raw JsonElement and are read only when a getter is
 * called. The interface object becomes a list of HttpParam, the modCon object is parsed into a
 * typed config class chosen by the caller, and the style object becomes LayoutAttrsInfo for
 * dimensions and colors. No parsed result is cached, so every getter call parses its section
 * again.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

public class CustomHomeListDataConfigResp
{
    /**
     * Raw "load" flag. Only the exact string "1" counts as true, and isInfiniteLoad() decides from
     * it which pageSize the no-argument getInterfaceParamList() sends.
     */
    @SerializedName("load")
    private String isInfiniteLoad;

    /**
     * Numeric string from "styletype". getListTypeValue() parses it and uses 3 when it is empty or
     * missing.
     */
    @SerializedName("styletype")
    private String listType;

    /**
     * Missing "cardStyle" leaves the field at the primitive default, false.
     */
    @SerializedName("cardStyle")
    private boolean isCardStyle;

    private String pageSize;

    /**
     * Top-level "service", which is separate from the "service" key inside the interface object
     * that getInterfaceService() reads.
     */
    @SerializedName("service")
    private String moduleCode;

    /**
     * Kept raw so that any key the server puts in the interface object passes through unchanged as
     * a request parameter.
     */
    @SerializedName("interface")
    private JsonElement interfaceJE;

    /**
     * Kept raw so that the same modCon object can be parsed into whichever typed config class the
     * caller asks for.
     */
    @SerializedName("modCon")
    private JsonElement moduleConfigJE;

    @SerializedName("style")
    private JsonElement layoutAttrsJE;

    /**
     * Parsed by getTotalCount(), which uses 20 when the value is empty or missing.
     */
    private String totalCount;

    /**
     * Returns "" when the interface section is missing, null or not an object, or when its
     * "service" value is absent or JSON null. An object value makes getAsString throw.
     */
    public String getInterfaceService()
    {
        if (null != interfaceJE && !interfaceJE.isJsonNull() && interfaceJE.isJsonObject()) {
            JsonElement needle = interfaceJE.getAsJsonObject().get("service");
            if (null != needle && !needle.isJsonNull())
                return needle.getAsString();
        }

        return "";
    }

    /**
     * Same lookup and "" fallback as getInterfaceService, for the key "moduletype".
     */
    public String getInterfaceModuleType()
    {
        if (null != interfaceJE && !interfaceJE.isJsonNull() && interfaceJE.isJsonObject()) {
            JsonElement needle = interfaceJE.getAsJsonObject().get("moduletype");
            if (null != needle && !needle.isJsonNull())
                return needle.getAsString();
        }

        return "";
    }

    public String getInterfacePageType()
    {
        if (null != interfaceJE && !interfaceJE.isJsonNull() && interfaceJE.isJsonObject()) {
            JsonElement needle = interfaceJE.getAsJsonObject().get("pagetype");
            if (null != needle && !needle.isJsonNull())
                return needle.getAsString();
        }

        return "";
    }

    /**
     * Same lookup and "" fallback as getInterfaceService, for the key "action".
     */
    public String getInterfaceAction()
    {
        if (null != interfaceJE && !interfaceJE.isJsonNull() && interfaceJE.isJsonObject()) {
            JsonElement needle = interfaceJE.getAsJsonObject().get("action");
            if (null != needle && !needle.isJsonNull())
                return needle.getAsString();
        }

        return "";
    }

    public String getInterfaceOrderby()
    {
        if (null != interfaceJE && !interfaceJE.isJsonNull() && interfaceJE.isJsonObject()) {
            JsonElement needle = interfaceJE.getAsJsonObject().get("orderby");
            if (null != needle && !needle.isJsonNull())
                return needle.getAsString();
        }

        return "";
    }

    /**
     * Sends every key of the interface object, including service, action and orderby, as a
     * parameter in the order Gson keeps them. Returns null, not an empty list, when there is no
     * interface object, so callers must check for null. Otherwise the list always ends with a
     * pageSize entry. An interface key already named pageSize produces two pageSize entries.
     */
    public List<HttpParam> getInterfaceParamList()
    {
        if (null == interfaceJE || interfaceJE.isJsonNull() || !interfaceJE.isJsonObject())
            return null;

        List<HttpParam> paramList = new ArrayList<>();

        for (String key : interfaceJE.getAsJsonObject().keySet()) {

            // JSON allows "" as a key, and such an entry is dropped instead of being sent as a
            // nameless parameter.
            if (TextUtils.isEmpty(key))
                continue;

            JsonElement needle = interfaceJE.getAsJsonObject().get(key);
            // Starts as "", so a key whose value is JSON null or an empty array is still sent,
            // with an empty value.
            String value = "";

            if (null != needle && !needle.isJsonNull()) {
                if (needle.isJsonArray()) {
                    JsonArray needleArray = needle.getAsJsonArray();
                    if (null != needleArray && !needleArray.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        String separator = "";
                        for (int i = 0; i < needleArray.size(); i++) {
                            JsonElement element = needleArray.get(i);
                            if (null == element || element.isJsonNull())
                                continue;

                            // Array items are joined with commas, e.g. ["1","2","3"] becomes
                            // "1,2,3". A null item is skipped together with its comma, so
                            // [1,null] gives "1" and [null,2] gives "2". Items that
                            // are not primitives make getAsString throw.
                            builder.append(separator).append(element.getAsString());
                            separator = ",";
                        }
                        value = builder.toString();
                    }
                } else {
                    // A non-array value is taken in its JSON text form, and all double quotes are
                    // then removed. The string "abc" serializes as "abc" with quotes and becomes
                    // abc, the number 5 stays 5, and the object {"a":1} becomes {a:1}. Quotes
                    // inside a string are stripped as well, but escape backslashes stay.
                    value = needle.toString();
                    value = value.replace("\"","");
                }
            }

            paramList.add(new HttpParam(key, value));
        }

        // With load "1" the configured size is used: pageSize "20" gives 20, and an empty pageSize
        // gives 10. Any other load value sends a fixed 16. No page parameter is added on this
        // path.
        if (isInfiniteLoad()) {
            paramList.add(new HttpParam("pageSize", String.valueOf(getPageSize())));
        } else {
            paramList.add(new HttpParam("pageSize", "16"));
        }

        return paramList;
    }

    /**
     * Converts the interface values exactly as the no-argument version does. It then appends the
     * caller's page and pageSize and ignores both the pageSize field and the load flag. For
     * example, (2, 10) adds page=2 and pageSize=10 as the last two entries.
     */
    public List<HttpParam> getInterfaceParamList(int page, int pageSize)
    {
        if (null == interfaceJE || interfaceJE.isJsonNull() || !interfaceJE.isJsonObject())
            return null;

        List<HttpParam> paramList = new ArrayList<>();

        for (String key : interfaceJE.getAsJsonObject().keySet()) {

            if (TextUtils.isEmpty(key))
                continue;

            JsonElement needle = interfaceJE.getAsJsonObject().get(key);
            String value = "";

            if (null != needle && !needle.isJsonNull()) {
                if (needle.isJsonArray()) {
                    JsonArray needleArray = needle.getAsJsonArray();
                    if (null != needleArray && !needleArray.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        String separator = "";
                        for (int i = 0; i < needleArray.size(); i++) {
                            JsonElement element = needleArray.get(i);
                            if (null == element || element.isJsonNull())
                                continue;

                            builder.append(separator).append(element.getAsString());
                            separator = ",";
                        }
                        value = builder.toString();
                    }
                } else {
                    value = needle.toString();
                    value = value.replace("\"","");
                }
            }

            paramList.add(new HttpParam(key, value));
        }

        // Appended after the interface keys, so an interface key named page or pageSize is sent
        // twice.
        paramList.add(new HttpParam("page", String.valueOf(page)));
        paramList.add(new HttpParam("pageSize", String.valueOf(pageSize)));

        return paramList;
    }

    /**
     * Parses modCon with a new Gson instance on every call. It returns null unless modCon is a
     * JSON object. The typed getters that follow all read this same object, and which one applies
     * is chosen by the caller.
     */
    public CustomHomeListBusinessConfigResp getBusinessConfig()
    {
        if (null != moduleConfigJE && !moduleConfigJE.isJsonNull() && moduleConfigJE.isJsonObject()) {
            return new Gson().fromJson(moduleConfigJE, CustomHomeListBusinessConfigResp.class);
        }

        return null;
    }

    public CustomHomeListCircleConfigResp getCircleConfig()
    {
        if (null != moduleConfigJE && !moduleConfigJE.isJsonNull() && moduleConfigJE.isJsonObject()) {
            return new Gson().fromJson(moduleConfigJE, CustomHomeListCircleConfigResp.class);
        }

        return null;
    }

    /**
     * Same parse as getBusinessConfig, but into the commodity config class.
     */
    public CustomHomeListCommodityConfigResp getCommodityConfig()
    {
        if (null != moduleConfigJE && !moduleConfigJE.isJsonNull() && moduleConfigJE.isJsonObject()) {
            return new Gson().fromJson(moduleConfigJE, CustomHomeListCommodityConfigResp.class);
        }

        return null;
    }

    public CustomHomeListHouseConfigResp getHouseConfig()
    {
        if (null != moduleConfigJE && !moduleConfigJE.isJsonNull() && moduleConfigJE.isJsonObject()) {
            return new Gson().fromJson(moduleConfigJE, CustomHomeListHouseConfigResp.class);
        }

        return null;
    }

    /**
     * Parses modCon into the inner ModuleConfig, whose getters read the display toggles and
     * colors.
     */
    public ModuleConfig getModuleConfig()
    {
        if (null != moduleConfigJE && !moduleConfigJE.isJsonNull() && moduleConfigJE.isJsonObject()) {
            return new Gson().fromJson(moduleConfigJE, ModuleConfig.class);
        }

        return null;
    }

    public CustomHomeListNewsConfigResp getNewsConfig()
    {
        if (null != moduleConfigJE && !moduleConfigJE.isJsonNull() && moduleConfigJE.isJsonObject()) {
            return new Gson().fromJson(moduleConfigJE, CustomHomeListNewsConfigResp.class);
        }

        return null;
    }

    public CustomHomeListPostConfigResp getPostConfig()
    {
        if (null != moduleConfigJE && !moduleConfigJE.isJsonNull() && moduleConfigJE.isJsonObject()) {
            return new Gson().fromJson(moduleConfigJE, CustomHomeListPostConfigResp.class);
        }

        return null;
    }

    /**
     * Same parse as getBusinessConfig, but into the info config class.
     */
    public CustomHomeListInfoConfigResp getInfoConfig()
    {
        if (null != moduleConfigJE && !moduleConfigJE.isJsonNull() && moduleConfigJE.isJsonObject()) {
            return new Gson().fromJson(moduleConfigJE, CustomHomeListInfoConfigResp.class);
        }

        return null;
    }

    public CustomHomeListRecruitConfigResp getRecruitConfig()
    {
        if (null != moduleConfigJE && !moduleConfigJE.isJsonNull() && moduleConfigJE.isJsonObject()) {
            return new Gson().fromJson(moduleConfigJE, CustomHomeListRecruitConfigResp.class);
        }

        return null;
    }

    /**
     * Same parse as getBusinessConfig, but into the SFCar config class.
     */
    public CustomHomeListSFCarConfigResp getSFCarConfig()
    {
        if (null != moduleConfigJE && !moduleConfigJE.isJsonNull() && moduleConfigJE.isJsonObject()) {
            return new Gson().fromJson(moduleConfigJE, CustomHomeListSFCarConfigResp.class);
        }

        return null;
    }

    /**
     * Returns null when "style" is missing or not an object. Otherwise it builds a new instance on
     * every call.
     */
    private LayoutAttrsInfo getLayoutAttrsInfo()
    {
        if (null == layoutAttrsJE || layoutAttrsJE.isJsonNull() || !layoutAttrsJE.isJsonObject())
            return null;

        return new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
    }

    public float getBorderRadius()
    {
        // Calls getLayoutAttrsInfo twice, so "style" is parsed twice per call. The result is 0
        // when style is absent, and the value arrives already halved, so "24" gives 12.
        return null == getLayoutAttrsInfo() ? 0 : getLayoutAttrsInfo().getBorderRadius();
    }

    public float getMarginTop()
    {
        return null == getLayoutAttrsInfo() ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    public float getHorizontalMargin()
    {
        return null == getLayoutAttrsInfo() ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public float getPadding()
    {
        return null == getLayoutAttrsInfo() ? 0 : getLayoutAttrsInfo().getPadding();
    }

    /**
     * The divider width comes from the "splitMargin" key and is halved the same way.
     */
    public float getDividerWidth()
    {
        return null == getLayoutAttrsInfo() ? 0 : getLayoutAttrsInfo().getSplitMargin();
    }

    public String getBgColor()
    {
        // The color getters return null, not "", when there is no style object, unlike the
        // ModuleConfig color getters.
        return null == getLayoutAttrsInfo() ? null : getLayoutAttrsInfo().getBgColor();
    }

    public String getListBgColor()
    {
        return null == getLayoutAttrsInfo() ? null : getLayoutAttrsInfo().getListBgColor();
    }

    public String getCardBgColor()
    {
        return null == getLayoutAttrsInfo() ? null : getLayoutAttrsInfo().getCardBgColor();
    }

    public String getDividerColor()
    {
        return null == getLayoutAttrsInfo() ? null : getLayoutAttrsInfo().getDividerColor();
    }

    public boolean isInfiniteLoad()
    {
        // Only the exact string "1" is true. "true", " 1" and null all give false.
        return !TextUtils.isEmpty(isInfiniteLoad) && isInfiniteLoad.equals("1");
    }

    public String getListType()
    {
        return listType;
    }

    public int getListTypeValue()
    {
        // Integer.parseInt throws NumberFormatException on a value such as "a" or "2.0". Only an
        // empty or missing value falls back to 3.
        return TextUtils.isEmpty(listType) ? 3 : Integer.parseInt(listType);
    }

    public boolean isCardStyle()
    {
        return isCardStyle;
    }

    public int getPageSize()
    {
        // Falls back to 10 when the value is empty or missing. The no-argument
        // getInterfaceParamList sends this value when load is "1".
        return TextUtils.isEmpty(pageSize) ? 10 : Integer.parseInt(pageSize);
    }

    public int getTotalCount()
    {
        return TextUtils.isEmpty(totalCount) ? 20 : Integer.parseInt(totalCount);
    }

    public String getModuleCode()
    {
        return moduleCode;
    }

    /**
     * Reads the per-item display options from modCon. Each option is a raw object whose "show"
     * flag and "color" string are read on demand. The show getters return false and the color
     * getters return "" when the object or key is missing.
     */
    class ModuleConfig
    {
        @SerializedName("advList")
        private JsonElement adListJE;

        @SerializedName("cartIcon")
        private JsonElement cartIconJE;

        @SerializedName("quan")
        private JsonElement couponJE;

        @SerializedName("stitle")
        private JsonElement subTitleJE;

        @SerializedName("huaxian")
        private JsonElement crossedPriceJE;

        @SerializedName("fanyong")
        private JsonElement rebateJE;

        @SerializedName("vipPrice")
        private JsonElement vipPriceJE;

        @SerializedName("hdState")
        private JsonElement eventStateJE;

        @SerializedName("sale")
        private JsonElement saleJE;

        @SerializedName("style")
        private JsonElement styleJE;

        /**
         * Kept as a string. getImageRatioValue() parses it with Integer.parseInt, so "1.5" throws,
         * and an empty value gives 1.
         */
        @SerializedName("imgScale")
        private String imageRatio;

        @SerializedName("orderby")
        private JsonElement orderbyListJE;

        /**
         * 获取图片缩放比例
         *
         * @return 图片的缩放比例
         */
        public int getImageRatioValue()
        {
            return TextUtils.isEmpty(imageRatio) ? 1 : Integer.parseInt(imageRatio);
        }

        /**
         * 获取图片缩放比例
         *
         * @return 图片的缩放比例
         */
        public String getImageRatio()
        {
            return imageRatio;
        }

        /**
         * 是否展示广告列表（读取 advList 配置的 show 字段）
         *
         * @return true 展示  false 隐藏
         */
        public boolean isShowAdList()
        {
            if (null == adListJE || adListJE.isJsonNull() || !adListJE.isJsonObject())
                return false;

            JsonElement needle = adListJE.getAsJsonObject().get("show");
            // Gson's getAsBoolean parses a string value with Boolean.parseBoolean. So
            // "show":"true" is true, while "show":"1" or "show":1 is false.
            return null != needle && !needle.isJsonNull() && needle.getAsBoolean();
        }

        /**
         * getAsInt accepts both 2 and the string "2". Without a cartIcon object or a cartStyle
         * value the style is 1.
         */
        public int getCartIconStyle()
        {
            // 图标类型，默认 1
            if (null != cartIconJE && !cartIconJE.isJsonNull() && cartIconJE.isJsonObject()) {
                JsonElement needle = cartIconJE.getAsJsonObject().get("cartStyle");
                if (null != needle && !needle.isJsonNull())
                    return needle.getAsInt();
            }

            return 1;
        }

        /**
         * 获取购物车自定义图标的尺寸
         */
        public float getCartIconSize()
        {
            if (null != cartIconJE && !cartIconJE.isJsonNull() && cartIconJE.isJsonObject()) {
                JsonElement styleJE = cartIconJE.getAsJsonObject().get("style");
                if (null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                    JsonElement needle = styleJE.getAsJsonObject().get("size");
                    // The size is halved, so "48" gives 24.0. An empty string gives 0, while a
                    // non-numeric string makes Float.parseFloat throw.
                    return null == needle || needle.isJsonNull() || TextUtils.isEmpty(needle.getAsString()) ? 0 : Float.parseFloat(needle.getAsString()) / 2;
                }
            }

            return 0;
        }

        /**
         * 获取购物车自定义图标的颜色
         */
        public String getCartIconColor()
        {
            if (null == cartIconJE || cartIconJE.isJsonNull() || !cartIconJE.isJsonObject())
                return "";

            // Colors sit in the nested "style" object of cartIcon, not at its top level.
            JsonElement styleJE = cartIconJE.getAsJsonObject().get("style");
            if (null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement needle = styleJE.getAsJsonObject().get("color");
                return null == needle || needle.isJsonNull() ? "" : needle.getAsString();
            }

            return "";
        }

        /**
         * 获取购物车自定义图标的背景颜色
         */
        public String getCartIconBgColor()
        {
            if (null != cartIconJE && !cartIconJE.isJsonNull() && cartIconJE.isJsonObject()) {
                JsonElement styleJE = cartIconJE.getAsJsonObject().get("style");
                if (null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                    JsonElement needle = styleJE.getAsJsonObject().get("bgColor");
                    return null == needle || needle.isJsonNull() ? "" : needle.getAsString();
                }
            }

            return "";
        }

        /**
         * 获取购物车自定义图标的路径
         */
        public String getCartIconUrl()
        {
            // The icon path is read from the top level of cartIcon, not from its style object.
            if (null != cartIconJE && !cartIconJE.isJsonNull() && cartIconJE.isJsonObject()) {
                JsonElement needle = cartIconJE.getAsJsonObject().get("path");
                return null == needle || needle.isJsonNull() ? "" : needle.getAsString();
            }

            return "";
        }

        /**
         * 是否显示优惠券
         *
         * @return true 展示  false 隐藏
         */
        public boolean isShowCoupon()
        {
            // Same show-flag rule as isShowAdList, for the "quan" object.
            if (null == couponJE || couponJE.isJsonNull() || !couponJE.isJsonObject())
                return false;

            JsonElement needle = couponJE.getAsJsonObject().get("show");
            return null != needle && !needle.isJsonNull() && needle.getAsBoolean();
        }

        /**
         * 优惠券主题色
         *
         * @return 优惠券主题色
         */
        public String getCouponTextColor()
        {
            if (null == couponJE || couponJE.isJsonNull() || !couponJE.isJsonObject())
                return "";

            JsonElement needle = couponJE.getAsJsonObject().get("color");
            return null == needle || needle.isJsonNull() ? "" : needle.getAsString();
        }

        /**
         * 是否显示副标题
         *
         * @return true 显示 false 隐藏
         */
        public boolean isShowSubTitle()
        {
            if (null == subTitleJE || subTitleJE.isJsonNull() || !subTitleJE.isJsonObject())
                return false;

            // Same "show" parsing as isShowAdList, for the "stitle" object.
            JsonElement needle = subTitleJE.getAsJsonObject().get("show");
            return null != needle && !needle.isJsonNull() && needle.getAsBoolean();
        }

        /**
         * 副标题颜色
         *
         * @return 副标题颜色
         */
        public String getSubTitleTextColor()
        {
            if (null == subTitleJE || subTitleJE.isJsonNull() || !subTitleJE.isJsonObject())
                return "";

            JsonElement needle = subTitleJE.getAsJsonObject().get("color");
            return null == needle || needle.isJsonNull() ? "" : needle.getAsString();
        }

        /**
         * 是否显示划线价
         *
         * @return true 显示 false 隐藏
         */
        public boolean isShowCrossedPrice()
        {
            if (null == crossedPriceJE || crossedPriceJE.isJsonNull() || !crossedPriceJE.isJsonObject())
                return false;

            JsonElement needle = crossedPriceJE.getAsJsonObject().get("show");
            return null != needle && !needle.isJsonNull() && needle.getAsBoolean();
        }

        /**
         * 划线价颜色
         *
         * @return 划线价颜色
         */
        public String getCrossedPriceColor()
        {
            if (null == crossedPriceJE || crossedPriceJE.isJsonNull() || !crossedPriceJE.isJsonObject())
                return "";

            JsonElement needle = crossedPriceJE.getAsJsonObject().get("color");
            return null == needle || needle.isJsonNull() ? "" : needle.getAsString();
        }

        /**
         * 是否展示返佣标识
         *
         * @return true 展示 false 隐藏
         */
        public boolean isShowRebate()
        {
            if (null == rebateJE || rebateJE.isJsonNull() || !rebateJE.isJsonObject())
                return false;

            // Same "show" parsing as isShowAdList, for the "fanyong" object.
            JsonElement needle = rebateJE.getAsJsonObject().get("show");
            return null != needle && !needle.isJsonNull() && needle.getAsBoolean();
        }

        /**
         * 返佣标识颜色
         *
         * @return 返佣标识颜色
         */
        public String getRebateColor()
        {
            if (null == rebateJE || rebateJE.isJsonNull() || !rebateJE.isJsonObject())
                return "";

            JsonElement needle = rebateJE.getAsJsonObject().get("color");
            return null == needle || needle.isJsonNull() ? "" : needle.getAsString();
        }

        /**
         * 是否展示会员折价标识
         *
         * @return true 显示  false 隐藏
         */
        public boolean isShowVipPrice()
        {
            if (null == vipPriceJE || vipPriceJE.isJsonNull() || !vipPriceJE.isJsonObject())
                return false;

            JsonElement needle = vipPriceJE.getAsJsonObject().get("show");
            return null != needle && !needle.isJsonNull() && needle.getAsBoolean();
        }

        /**
         * 是否展示活动标识
         *
         * @return true 展示  false 隐藏
         */
        public boolean isShowEvent()
        {
            if (null == eventStateJE || eventStateJE.isJsonNull() || !eventStateJE.isJsonObject())
                return false;

            // Same "show" parsing as isShowAdList, for the "hdState" object.
            JsonElement needle = eventStateJE.getAsJsonObject().get("show");
            return null != needle && !needle.isJsonNull() && needle.getAsBoolean();
        }

        /**
         * 是否展示销量
         *
         * @return true 展示 false 隐藏
         */
        public boolean isShowSale()
        {
            if (null == saleJE || saleJE.isJsonNull() || !saleJE.isJsonObject())
                return false;

            JsonElement needle = saleJE.getAsJsonObject().get("show");
            return null != needle && !needle.isJsonNull() && needle.getAsBoolean();
        }

        /**
         * 销量文字颜色
         *
         * @return 销量文字颜色
         */
        public String getSaleTextColor()
        {
            if (null == saleJE || saleJE.isJsonNull() || !saleJE.isJsonObject())
                return "";

            // Same "" fallback as the other color getters, for the "sale" object.
            JsonElement needle = saleJE.getAsJsonObject().get("color");
            return null == needle || needle.isJsonNull() ? "" : needle.getAsString();
        }

        /**
         * 文字风格 字体大小
         *
         * @return 文字大小
         */
        public float getTextSize()
        {
            if (null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement fontSizeJE = styleJE.getAsJsonObject().get("fontSize");
                // Halved like the other dimensions: "fontSize":"28" gives 14.0, and an absent or
                // empty value gives 0.
                return null == fontSizeJE || fontSizeJE.isJsonNull() || TextUtils.isEmpty(fontSizeJE.getAsString()) ? 0 : Float.parseFloat(fontSizeJE.getAsString()) / 2;
            }

            return 0;
        }

        /**
         * 文字风格 文字颜色
         *
         * @return 文字颜色
         */
        public String getTextColor()
        {
            if (null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("color");
                return null == colorJE || colorJE.isJsonNull() ? "" : colorJE.getAsString();
            }

            return "";
        }

        /**
         * 文字风格 价格文字颜色
         *
         * @return 文字颜色
         */
        public String getPriceColor()
        {
            if (null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                // The price color comes from "pcolor", next to "color" in the same style object.
                JsonElement colorJE = styleJE.getAsJsonObject().get("pcolor");
                return null == colorJE || colorJE.isJsonNull() ? "" : colorJE.getAsString();
            }

            return "";
        }

        /**
         * 获取排序的列表
         *
         * @return 排序列表
         */
        public List<String> getOrderbyList()
        {
            // Returns null, not an empty list, when "orderby" is not an array. Items that are not
            // objects or have no text are skipped, so [{"text":"Price"},"x",{"value":1}] gives
            // ["Price"].
            if (null == orderbyListJE || orderbyListJE.isJsonNull() || !orderbyListJE.isJsonArray())
                return null;

            List<String> orderbyList = new ArrayList<>();
            for (JsonElement element : orderbyListJE.getAsJsonArray()) {
                if (null == element || element.isJsonNull() || !element.isJsonObject())
                    continue;

                JsonElement textJE = element.getAsJsonObject().get("text");
                if (null != textJE && !textJE.isJsonNull())
                    orderbyList.add(textJE.getAsString());
            }

            return orderbyList;
        }
    }

    class LayoutAttrsInfo
    {
        @SerializedName("marginLeft")
        private String horizontalMargin;

        @SerializedName("lineColor")
        private String dividerColor;

        @SerializedName("cardBgColor")
        private String cardBgColor;

        private String padding;

        private String marginTop;

        private String splitMargin;

        private String borderRadius;

        private String bgColor;

        private String listBgColor;

        public float getBorderRadius()
        {
            // "16" gives 8.0 and "16.5" gives 8.25. An empty or missing value gives 0, while a
            // non-numeric one makes Float.parseFloat throw.
            return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2;
        }

        public float getMarginTop()
        {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
        }

        public float getHorizontalMargin()
        {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        public float getPadding()
        {
            return TextUtils.isEmpty(padding) ? 0 : Float.parseFloat(padding) / 2;
        }

        public float getSplitMargin()
        {
            // Read through the outer getDividerWidth, with the same halving: "4" gives 2.0.
            return TextUtils.isEmpty(splitMargin) ? 0 : Float.parseFloat(splitMargin) / 2;
        }

        /**
         * The colors are returned as given, so they can be null when the key is absent.
         */
        public String getBgColor()
        {
            return bgColor;
        }

        public String getListBgColor()
        {
            return listBgColor;
        }

        public String getCardBgColor()
        {
            return cardBgColor;
        }

        public String getDividerColor()
        {
            return dividerColor;
        }
    }
}
