/*
 * Holds one home-page commodity block as Gson maps it from JSON, keeping scalar settings as
 * strings and nested sections as raw JsonElements that the getters read on every call. Each getter
 * checks for null, JSON null and the expected JSON type before reading a key, and falls back to an
 * empty string, false, a fixed number or null instead of failing on missing data. Numeric strings
 * are parsed with Integer.parseInt only when they are read. getInterfaceParamList builds the
 * request parameters by flattening the interface object and appending the joined ids from getIds
 * unless isDynamicData is true. CommodityShowConfig is parsed on demand from proObj and supplies
 * per-element visibility flags and colors.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.base.HttpParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Instances hold no derived state: every getter walks the stored JsonElement trees again, so
 * repeated calls repeat the work, and the object getters build a new Gson each time.
 */
public class CustomHomeCommodityStyle2Resp {

    /**
     * The ids are read by getIds, which joins them for the id request parameter in
     * getInterfaceParamList when the block is not marked dynamic.
     */
    @SerializedName("listIdArr")
    private JsonElement idListJE; //商品ID列表
    @SerializedName("bgStyle")
    private String bgStyle; //背景色：0白色1透明
    @SerializedName("bgType")
    private String bgType; //背景类型：image图片color颜色
    @SerializedName("slide")
    private String slideType; //交互方式：1分页2轮播
    /**
     * Gson leaves this false when the key is absent, so manual paging is the default.
     */
    @SerializedName("autoPlay")
    private boolean isAutoPageSlide; //翻页方式：false手动true自动
    @SerializedName("listCount")
    private String totalShowCount; //展示总个数
    @SerializedName("listArr")
    private JsonElement listJE; //图标列表
    @SerializedName("listArrShow")
    private JsonElement showListJE; //第一组显示的图标列表
    /**
     * Each key of this object becomes one request parameter; see getInterfaceParamList for how
     * array and scalar values are flattened.
     */
    @SerializedName("interface")
    private JsonElement interfaceJE; //接口配置
    @SerializedName("singleShow")
    private String singleLineCount; //默认显示的列数
    @SerializedName("imgScale")
    private String imageRatio; //图片比例 1 -> 1.5,2 -> 1,3 -> 1.33,默认 1.5
    @SerializedName("addType")
    private String isDynamicData; //是否动态添加数据 0/1
    @SerializedName("more")
    private JsonElement moreJE; //更多按钮配置
    /**
     * Only the background getters read this block-level style object; CommodityShowConfig has its
     * own separate style field under the same JSON name.
     */
    @SerializedName("style")
    private JsonElement styleJE; //表现风格设置
    @SerializedName("title")
    private JsonElement titleJE; //标题模块配置
    @SerializedName("stitle")
    private JsonElement subtitleJE; //副标题
    @SerializedName("proObj")
    private JsonElement commodityShowConfigJE; //商品展示元素样式

    /**
     * Reads title.text and returns "" when the title is missing or not an object, or when text is
     * absent, JSON null or empty, so callers never get null; most string getters below follow this
     * same pattern.
     */
    public String getTitleText() {
        String titleStr = "";
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonElement titleTextJE = titleJE.getAsJsonObject().get("text");
            titleStr = titleTextJE != null && !titleTextJE.isJsonNull() && !TextUtils.isEmpty(titleTextJE.getAsString()) ? titleTextJE.getAsString() : "";
        }
        return titleStr;
    }

    public String getTitleType() {
        String type = "";
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonElement typeJE = titleJE.getAsJsonObject().get("type");
            type = typeJE != null && !typeJE.isJsonNull() && !TextUtils.isEmpty(typeJE.getAsString()) ? typeJE.getAsString() : "";
        }
        return type;
    }

    /**
     * True only when title.type is exactly "image"; the match is case-sensitive, so "Image" yields
     * false.
     */
    public boolean isTitleImage() {
        boolean isImage = false;
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonElement typeJE = titleJE.getAsJsonObject().get("type");
            String titleType = typeJE != null && !typeJE.isJsonNull() && !TextUtils.isEmpty(typeJE.getAsString()) ? typeJE.getAsString() : "";
            if (!TextUtils.isEmpty(titleType) && "image".equals(titleType)) {
                isImage = true;
            }
        }
        return isImage;
    }

    public String getTitleImage() {
        String image = "";
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonElement titleImageJE = titleJE.getAsJsonObject().get("image");
            image = titleImageJE != null && !titleImageJE.isJsonNull() && !TextUtils.isEmpty(titleImageJE.getAsString()) ? titleImageJE.getAsString() : "";
        }
        return image;
    }

    /**
     * The color sits two levels down at title.style.color; a missing or non-object style gives ""
     * here, not the null that getMoreTextColor returns in the same situation.
     */
    public String getTitleTextColor() {
        String color = "";
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            JsonElement styleJE = titleJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement textColorJE = styleJE.getAsJsonObject().get("color");
                color = textColorJE != null && !textColorJE.isJsonNull() && !TextUtils.isEmpty(textColorJE.getAsString()) ? textColorJE.getAsString() : "";
            }
        }
        return color;
    }

    public String getBgType() {
        return bgType;
    }

    /**
     * Compares the top-level bgType field, not anything inside style; getBgImage and getBgColor
     * both return their values regardless, so the caller chooses between them using this flag.
     */
    public boolean isBgImage() {
        return !TextUtils.isEmpty(bgType) && bgType.equals("image");
    }

    public String getBgImage() {
        String image = "";
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonElement bgImageJE = styleJE.getAsJsonObject().get("bgImage");
            image = bgImageJE != null && !bgImageJE.isJsonNull() && !TextUtils.isEmpty(bgImageJE.getAsString()) ? bgImageJE.getAsString() : "";
        }
        return image;
    }

    public String getBgColor() {
        String color = "";
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonElement bgColorJE = styleJE.getAsJsonObject().get("bgColor");
            color = bgColorJE != null && !bgColorJE.isJsonNull() && !TextUtils.isEmpty(bgColorJE.getAsString()) ? bgColorJE.getAsString() : "";
        }
        return color;
    }

    public String getBgMaskColor() {
        String color = "";
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonElement bgMaskJE = styleJE.getAsJsonObject().get("bgMask");
            color = bgMaskJE != null && !bgMaskJE.isJsonNull() && !TextUtils.isEmpty(bgMaskJE.getAsString()) ? bgMaskJE.getAsString() : "";
        }
        return color;
    }

    /**
     * A missing or empty bgStyle yields 1, which by the field comment means transparent;
     * non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    public int getBgStyle() {
        return TextUtils.isEmpty(bgStyle) ? 1 : Integer.parseInt(bgStyle);
    }

    public String getSubtitleText() {
        String str = "";
        if (subtitleJE != null && !subtitleJE.isJsonNull() && subtitleJE.isJsonObject()) {
            JsonElement textJE = subtitleJE.getAsJsonObject().get("text");
            str = textJE != null && !textJE.isJsonNull()&& !TextUtils.isEmpty(textJE.getAsString()) ? textJE.getAsString() : "";
        }
        return str;
    }

    public String getSubtitleTextColor() {
        String str = "";
        if (subtitleJE != null && !subtitleJE.isJsonNull() && subtitleJE.isJsonObject()) {
            JsonElement styleJE = subtitleJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("color");
                str = colorJE != null && !colorJE.isJsonNull() && !TextUtils.isEmpty(colorJE.getAsString()) ? colorJE.getAsString() : "";
            }
        }
        return str;
    }

    /**
     * Returns null when there is no textArr array, but an empty list when the array exists and no
     * item has a usable value. Items that are not objects or lack value are skipped; unlike the
     * other getters, an empty-string value is kept, so [{"value":""},{"value":"a"}] yields two
     * entries.
     */
    public List<String> getSubtitleInfoList() {
        List<String> stringList = null;
        if (subtitleJE != null && !subtitleJE.isJsonNull() && subtitleJE.isJsonObject()) {
            JsonElement textArrJE = subtitleJE.getAsJsonObject().get("textArr");
            if (textArrJE != null && !textArrJE.isJsonNull() && textArrJE.isJsonArray()) {
                stringList = new ArrayList<>();
                for (JsonElement textArrItem : textArrJE.getAsJsonArray()) {
                    if (textArrItem != null && !textArrItem.isJsonNull() && textArrItem.isJsonObject()) {
                        JsonElement valueJE = textArrItem.getAsJsonObject().get("value");
                        if (valueJE != null && !valueJE.isJsonNull()) {
                            stringList.add(valueJE.getAsString());
                        }
                    }
                }
            }
        }
        return stringList;
    }

    public boolean isAutoPageSlide() {
        return isAutoPageSlide;
    }

    /**
     * Null or empty gives 0; the raw string stays available through getTotalShowCount.
     */
    public int getTotalShowCountValue() {
        return TextUtils.isEmpty(totalShowCount) ? 0 : Integer.parseInt(totalShowCount);
    }

    public String getTotalShowCount() {
        return totalShowCount;
    }

    public int getSingleLineCountValue() {
        return TextUtils.isEmpty(singleLineCount) ? 0 : Integer.parseInt(singleLineCount);
    }

    /**
     * Example: "2" gives 1f, "3" gives 1.3333334f (4/3 as a float), and an empty value, "1" or any
     * other integer gives 1.5f, so unknown codes fall back to the default ratio; only non-numeric
     * text throws.
     */
    public float getImageRatioValue() {
        int value = TextUtils.isEmpty(imageRatio) ? 1 : Integer.parseInt(imageRatio);
        return value == 2 ? 1 : (value == 3 ? 1.3333334f : 1.5f);
    }

    /**
     * Returns the numeric code with 1 as the default; isSlide reads the same field by exact string
     * comparison with "2".
     */
    public int getInteractionStyle() {
        return TextUtils.isEmpty(slideType) ? 1 : Integer.parseInt(slideType);
    }

    public boolean isSlide() {
        return !TextUtils.isEmpty(slideType) && slideType.equals("2");
    }

    /**
     * True only for the exact string "1"; this flag decides whether getInterfaceParamList appends
     * the fixed id list.
     */
    public boolean isDynamicData() {
        return !TextUtils.isEmpty(isDynamicData) && isDynamicData.equals("1");
    }

    /**
     * getAsBoolean runs only after the null checks, so an absent show key means hidden; a value
     * that is an object or array makes Gson throw instead.
     */
    public boolean isShowMore() {
        boolean isShowMore = false;
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            JsonElement showJE = moreJE.getAsJsonObject().get("show");
            isShowMore = showJE != null && !showJE.isJsonNull() && showJE.getAsBoolean();
        }
        return isShowMore;
    }

    public boolean isShowMoreArrow() {
        boolean isShowArrow = false;
        // Reads more.arr with the same absent-means-false rule as isShowMore.
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            JsonElement arrJE = moreJE.getAsJsonObject().get("arr");
            isShowArrow = arrJE != null && !arrJE.isJsonNull() && arrJE.getAsBoolean();
        }
        return isShowArrow;
    }

    /**
     * Returns the plain link string; getMoreLinkInfo reads the structured linkInfo from the same
     * more object.
     */
    public String getMoreLink() {
        String moreLink = "";
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            JsonElement arrJE = moreJE.getAsJsonObject().get("link");
            moreLink = arrJE != null && !arrJE.isJsonNull() && !TextUtils.isEmpty(arrJE.getAsString()) ? arrJE.getAsString() : "";
        }
        return moreLink;
    }

    /**
     * Parses more.linkInfo into a new CustomHomeLinkInfoResp with a fresh Gson on each call, so
     * every call yields a distinct object; returns null unless linkInfo is a JSON object.
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        CustomHomeLinkInfoResp customHomeLinkInfoResp = null;
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            JsonElement arrJE = moreJE.getAsJsonObject().get("linkInfo");
            if (arrJE != null && !arrJE.isJsonNull() && arrJE.isJsonObject()) {
                customHomeLinkInfoResp = new Gson().fromJson(arrJE, CustomHomeLinkInfoResp.class);
            }
        }
        return customHomeLinkInfoResp;
    }

    public String getMoreText() {
        String text = "";
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            JsonElement arrJE = moreJE.getAsJsonObject().get("text");
            text = arrJE != null && !arrJE.isJsonNull() && !TextUtils.isEmpty(arrJE.getAsString()) ? arrJE.getAsString() : "";
        }
        return text;
    }

    /**
     * Has three outcomes: "" when more is absent or not an object, null when more exists but has
     * no style object, and otherwise the color string or "" if color is missing or empty, so
     * callers must handle both null and empty.
     */
    public String getMoreTextColor() {
        String color = "";
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            JsonElement styleJE = moreJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("color");
                color = colorJE != null && !colorJE.isJsonNull() && !TextUtils.isEmpty(colorJE.getAsString()) ? colorJE.getAsString() : "";
            } else {
                // no style object configured
                color = null;
            }
        }
        return color;
    }

    /**
     * Follows the same three-way result as getMoreTextColor but reads style.arrColor.
     */
    public String getMoreArrowColor() {
        String color = "";
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            JsonElement styleJE = moreJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement colorJE = styleJE.getAsJsonObject().get("arrColor");
                color = colorJE != null && !colorJE.isJsonNull() && !TextUtils.isEmpty(colorJE.getAsString()) ? colorJE.getAsString() : "";
            } else {
                // no style object configured
                color = null;
            }
        }
        return color;
    }

    /**
     * Joins the non-null ids and returns "" for a missing, non-array or all-null list. Example:
     * ["12", 34, null] gives "12, 34", since numbers are taken through getAsString and null
     * entries are dropped.
     */
    public String getIds() {
        String idsStr = "";
        if (idListJE != null && !idListJE.isJsonNull() && idListJE.isJsonArray()) {
            List<String> idList = new ArrayList<>();
            for (JsonElement idJE : idListJE.getAsJsonArray()) {
                if (idJE != null && !idJE.isJsonNull()) {
                    idList.add(idJE.getAsString());
                }
            }
            if (!idList.isEmpty()) {
                // deepToString formats the array as "[12, 34]" with a comma and space between
                // items; removing both bracket characters leaves the bare list.
                idsStr = Arrays.deepToString(idList.toArray()).replace("[", "").replace("]", "");
            }
        }
        return idsStr;
    }

    public JsonElement getIdListJE() {
        return idListJE;
    }

    /**
     * Returns null when interface is absent or not an object, otherwise one HttpParam per
     * non-empty key, in the order Gson's JsonObject iterates its keys.
     */
    public List<HttpParam> getInterfaceParamList() {
        List<HttpParam> interfaceParamList = null;
        if (interfaceJE != null && !interfaceJE.isJsonNull() && interfaceJE.isJsonObject()) {
            interfaceParamList = new ArrayList<>();
            Set<String> interfaceJEKeys = interfaceJE.getAsJsonObject().keySet();
            for (String interfaceKey : interfaceJEKeys) {
                if (TextUtils.isEmpty(interfaceKey)) {
                    continue;
                }

                JsonElement interfaceValueJE = interfaceJE.getAsJsonObject().get(interfaceKey);
                String value = "";
                if (interfaceValueJE != null && !interfaceValueJE.isJsonNull()) {
                    // Arrays are joined with a bare comma and no space, unlike getIds: [1, null,
                    // "a"] gives "1,a", and an empty array gives "".
                    if (interfaceValueJE.isJsonArray()) {
                        JsonArray jsonArray = interfaceValueJE.getAsJsonArray();
                        if (jsonArray != null && !jsonArray.isEmpty()) {
                            StringBuilder valueSB = new StringBuilder();
                            int appendedCount = 0;
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonElement valueArrJE = jsonArray.get(i);
                                if (valueArrJE != null && !valueArrJE.isJsonNull()) {
                                    // The separator depends on how many values were appended, not
                                    // on the index. A skipped null element therefore adds no
                                    // comma.
                                    if (appendedCount++ > 0) {
                                        valueSB.append(",");
                                    }
                                    valueSB.append(valueArrJE.getAsString());
                                }
                            }
                            value = valueSB.toString();
                        }
                    } else {
                        // Non-array values use their JSON text with every double quote removed:
                        // "abc" becomes abc, 5 stays 5, true stays true, and an object {"k":"v"}
                        // becomes {k:v}.
                        value = interfaceValueJE.toString().replace("\"", "");
                    }
                }
                // Added even when value is "", so a key configured as null still appears in the
                // list as an empty parameter.
                interfaceParamList.add(new HttpParam(interfaceKey, value));
            }
            // The id parameter is appended after all interface keys and is not merged with them,
            // so an interface key named id and this one both end up in the list; getIds walks
            // idListJE again on each of its two calls here.
            if (!isDynamicData() && !TextUtils.isEmpty(getIds())) {
                interfaceParamList.add(new HttpParam("id", getIds()));
            }
        }
        return interfaceParamList;
    }

    public JsonElement getListJE() {
        return listJE;
    }

    public JsonElement getShowListJE() {
        return showListJE;
    }

    /**
     * Returns null unless proObj is a JSON object; each call parses a new instance.
     */
    public CommodityShowConfig getCommodityShowConfig() {
        CommodityShowConfig commodityShowConfig = null;
        if (commodityShowConfigJE != null && !commodityShowConfigJE.isJsonNull() && commodityShowConfigJE.isJsonObject()) {
            commodityShowConfig = new Gson().fromJson(commodityShowConfigJE, CommodityShowConfig.class);
        }
        return commodityShowConfig;
    }

    /**
     * Gson fills the flags from proObj, and they default to false when their keys are missing. The
     * color getters read this config's own style object and return "" when the style or a key is
     * absent, leaving any default color to the caller.
     */
    public class CommodityShowConfig {

        @SerializedName("typeShow")
        private boolean isShowCommodityCategory;

        @SerializedName("orderShow")
        private boolean isShowRanking;

        @SerializedName("stockShow")
        private boolean isShowInventory;

        @SerializedName("saleShow")
        private boolean isShowSale;

        @SerializedName("saveShow")
        private boolean isShowSaveParam;

        @SerializedName("spriceShow")
        private boolean isShowCrossedPrice;

        @SerializedName("style")
        private JsonElement styleJE;

        public boolean isShowCommodityCategory() {
            return isShowCommodityCategory;
        }

        /**
         * Reads style.typeText; the tag color for the same category label comes from the separate
         * typeLab key.
         */
        public String getCategoryTextColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement typeText = styleJE.getAsJsonObject().get("typeText");
                color = typeText != null && !typeText.isJsonNull() && !TextUtils.isEmpty(typeText.getAsString()) ? typeText.getAsString() : "";
            }
            return color;
        }

        public String getCategoryTagColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement typeLabel = styleJE.getAsJsonObject().get("typeLab");
                color = typeLabel != null && !typeLabel.isJsonNull() && !TextUtils.isEmpty(typeLabel.getAsString()) ? typeLabel.getAsString() : "";
            }
            return color;
        }

        /**
         * Opacity is stored as a whole-number percent: "60" gives 0.6f, and a missing or empty
         * value gives 1, fully opaque. The result is not clamped, so "150" gives 1.5f, and decimal
         * text such as "60.5" makes Integer.parseInt throw.
         */
        public float getCategoryAlpha() {
            float value = 1;
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement typeOpc = styleJE.getAsJsonObject().get("typeOpc");
                if (typeOpc != null && !typeOpc.isJsonNull() && !TextUtils.isEmpty(typeOpc.getAsString())) {
                    value = Integer.parseInt(typeOpc.getAsString()) / 100f;
                }
            }
            return value;
        }

        public boolean isShowSale() {
            return isShowSale;
        }

        public String getSaleColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement CommodityColor = styleJE.getAsJsonObject().get("sale");
                color = CommodityColor != null && !CommodityColor.isJsonNull() && !TextUtils.isEmpty(CommodityColor.getAsString()) ? CommodityColor.getAsString() : "";
            }
            return color;
        }

        public boolean isShowRanking() {
            return isShowRanking;
        }

        public String getRankingTextColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement orderText = styleJE.getAsJsonObject().get("orderText");
                color = orderText != null && !orderText.isJsonNull() && !TextUtils.isEmpty(orderText.getAsString()) ? orderText.getAsString() : "";
            }
            return color;
        }

        public String getRankingTagColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement orderLab = styleJE.getAsJsonObject().get("orderLab");
                color = orderLab != null && !orderLab.isJsonNull() && !TextUtils.isEmpty(orderLab.getAsString()) ? orderLab.getAsString() : "";
            }
            return color;
        }

        /**
         * Uses the same percent conversion as getCategoryAlpha, reading orderOpc.
         */
        public float getRankingAlpha() {
            float value = 1;
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement orderopc = styleJE.getAsJsonObject().get("orderOpc");
                if (orderopc != null && !orderopc.isJsonNull() && !TextUtils.isEmpty(orderopc.getAsString())) {
                    value = Integer.parseInt(orderopc.getAsString()) / 100f;
                }
            }
            return value;
        }

        public boolean isShowInventory() {
            return isShowInventory;
        }

        public String getInventoryColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement CommodityColor = styleJE.getAsJsonObject().get("stock");
                color = CommodityColor != null && !CommodityColor.isJsonNull() && !TextUtils.isEmpty(CommodityColor.getAsString()) ? CommodityColor.getAsString() : "";
            }
            return color;
        }

        public String getTitleColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement titleColor = styleJE.getAsJsonObject().get("title");
                color = titleColor != null && !titleColor.isJsonNull() && !TextUtils.isEmpty(titleColor.getAsString()) ? titleColor.getAsString() : "";
            }
            return color;
        }

        public String getPriceColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement priceColor = styleJE.getAsJsonObject().get("price");
                color = priceColor != null && !priceColor.isJsonNull() && !TextUtils.isEmpty(priceColor.getAsString()) ? priceColor.getAsString() : "";
            }
            return color;
        }

        public boolean isShowSaveParam() {
            return isShowSaveParam;
        }

        public String getSaveTextColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement saveColor = styleJE.getAsJsonObject().get("save");
                color = saveColor != null && !saveColor.isJsonNull() && !TextUtils.isEmpty(saveColor.getAsString()) ? saveColor.getAsString() : "";
            }
            return color;
        }

        public boolean isShowCrossedPrice() {
            return isShowCrossedPrice;
        }


        public String getCrossedPriceColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement crossedPriceColor = styleJE.getAsJsonObject().get("sprice");
                color = crossedPriceColor != null && !crossedPriceColor.isJsonNull() && !TextUtils.isEmpty(crossedPriceColor.getAsString()) ? crossedPriceColor.getAsString() : "";
            }
            return color;
        }

        /**
         * Exposes the raw style object so callers can read keys that have no dedicated getter.
         */
        public JsonElement getStyleJE() {
            return styleJE;
        }
    }

}
