/*
 * Holds one home-page business-list section as Gson deserializes it, and turns its loosely typed
 * JSON into values for display and for a follow-up request. Most settings stay as raw JsonElement
 * trees and are walked only when a getter runs. A missing or JSON-null key, or a parent that is
 * not an object, falls back to a default: "" for text, 1f for alpha, false for flags, and null for
 * lists and objects. Numeric settings arrive as strings and are parsed with Integer.parseInt on
 * every call. getInterfaceParamList flattens the "interface" object into HttpParam pairs and, for
 * a fixed list, adds the ids from getIds.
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

/**
 * The style, title, subtitle, more, interface, id-list and busisObj values are kept as JsonElement
 * because only the getters below read their inner shape. Counts, the image ratio, the background
 * settings and the slide settings are kept as strings and parsed when read.
 */
public class CustomHomeBusinessStyleResp {

    // 样式信息
    @SerializedName("style")
    private JsonElement styleJE;
    // 各组件信息
    @SerializedName("listArrShow")
    private JsonElement showListJE;
    // 展示数量
    @SerializedName("listCount")
    private String totalShowCount;
    // 数据列表
    @SerializedName("listArr")
    private JsonElement listJE;
    // 添加方式
    @SerializedName("addType")
    private String isDynamicData;
    // 商家集合
    @SerializedName("listIdArr")
    private JsonElement idListJE;
    // 请求参数
    @SerializedName("interface")
    private JsonElement interfaceJE;
    // 标题
    @SerializedName("title")
    private JsonElement titleJE;
    // 副标题
    @SerializedName("stitle")
    private JsonElement subtitleJE;
    // 图片比例
    @SerializedName("imgScale")
    private String imageRatio;
    // 轮播方式
    @SerializedName("autoPlay")
    private boolean isAutoPageSlide;
    // 更多
    @SerializedName("more")
    private JsonElement moreJE;
    // 其他信息
    @SerializedName("busisObj")
    private JsonElement businessShowConfigJE;
    // 背景样式
    @SerializedName("bgStyle")
    private String bgStyle;
    // 背景类型
    @SerializedName("bgType")
    private String bgType;
    // 交互样式(导航)
    @SerializedName("slide")
    private String slideType;
    // 单行展示
    @SerializedName("singleShow")
    private String singleLineCount;

    /**
     * Display settings for each business entry, built by getBusinessShowConfig from "busisObj".
     * Its color getters read keys of its own "style" object, which is a different object from the
     * outer section's "style". They return "" when that object or the key is missing, JSON null or
     * empty, so "" means no color was configured.
     */
    public class BusinessShowConfig {

        // 样式信息
        @SerializedName("style")
        private JsonElement styleJE;
        // 分类样式
        @SerializedName("typeShow")
        private boolean isShowCategory;
        // 排序样式
        @SerializedName("orderShow")
        private boolean isShowRanking;
        // 地址样式
        @SerializedName("addr")
        private String addressStyle;
        // 评分
        @SerializedName("scoreStyle")
        private String ratingStyle;
        // 类型
        @SerializedName("typeStyle")
        private String typeStyle;

        public JsonElement getStyleJE() {
            return styleJE;
        }

        public boolean isShowCategory() {
            return isShowCategory;
        }

        public boolean isShowRanking() {
            return isShowRanking;
        }

        /**
         * The checks run in the order null, JSON null, then isJsonObject, because getAsJsonObject
         * would throw on any other element. The key's value must be a primitive, since Gson's
         * getAsString throws on an object. Every color getter below follows this same pattern.
         */
        public String getTitleColor() {

            String titleColor = "";

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement titleColorJE = styleJE.getAsJsonObject().get("title");
                if (titleColorJE != null && !titleColorJE.isJsonNull() && !TextUtils.isEmpty(titleColorJE.getAsString())) {
                    titleColor = titleColorJE.getAsString();
                }

            }

            return titleColor;

        }

        /**
         * Reads the "typeText" key of the entry style.
         */
        public String getCategoryTextColor() {

            String categoryColor = "";

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement categoryColorJE = styleJE.getAsJsonObject().get("typeText");
                if (categoryColorJE != null && !categoryColorJE.isJsonNull() && !TextUtils.isEmpty(categoryColorJE.getAsString())) {
                    categoryColor = categoryColorJE.getAsString();
                }

            }

            return categoryColor;

        }

        /**
         * Reads the "typeLab" key of the entry style.
         */
        public String getCategoryTagColor() {

            String tagColor = "";

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement tagColorJE = styleJE.getAsJsonObject().get("typeLab");
                if (tagColorJE != null && !tagColorJE.isJsonNull() && !TextUtils.isEmpty(tagColorJE.getAsString())) {
                    tagColor = tagColorJE.getAsString();
                }

            }

            return tagColor;

        }

        /**
         * The opacity comes as a whole-number percentage string in "typeOpc" and is scaled by
         * 100.0f: "80" gives 0.8f, while a missing or empty value leaves 1f. The result is not
         * clamped, so "150" gives 1.5f. A decimal such as "0.5" makes Integer.parseInt throw
         * NumberFormatException.
         */
        public float getCategoryAlpha() {

            float alpha = 1f;

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement alphaJE = styleJE.getAsJsonObject().get("typeOpc");
                if (alphaJE != null && !alphaJE.isJsonNull() && !TextUtils.isEmpty(alphaJE.getAsString())) {
                    // Dividing by the float 100.0f keeps the fraction; integer division 80 / 100
                    // would give 0.
                    alpha = Integer.parseInt(alphaJE.getAsString()) / 100.0f;
                }

            }

            return alpha;

        }

        /**
         * Reads the "orderText" key of the entry style.
         */
        public String getRankingTextColor() {

            String rankingColor = "";

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement rankingColorJE = styleJE.getAsJsonObject().get("orderText");
                if (rankingColorJE != null && !rankingColorJE.isJsonNull() && !TextUtils.isEmpty(rankingColorJE.getAsString())) {
                    rankingColor = rankingColorJE.getAsString();
                }

            }

            return rankingColor;

        }

        /**
         * Reads the "orderLab" key of the entry style.
         */
        public String getRankingTagColor() {

            String tagColor = "";

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement tagColorJE = styleJE.getAsJsonObject().get("orderLab");
                if (tagColorJE != null && !tagColorJE.isJsonNull() && !TextUtils.isEmpty(tagColorJE.getAsString())) {
                    tagColor = tagColorJE.getAsString();
                }

            }

            return tagColor;

        }

        /**
         * Same percentage rule as getCategoryAlpha, read from "orderOpc": "40" gives 0.4f, and a
         * missing value gives 1f.
         */
        public float getRankingAlpha() {

            float alpha = 1f;

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement alphaJE = styleJE.getAsJsonObject().get("orderOpc");
                if (alphaJE != null && !alphaJE.isJsonNull() && !TextUtils.isEmpty(alphaJE.getAsString())) {
                    alpha = Integer.parseInt(alphaJE.getAsString()) / 100.0f;
                }

            }

            return alpha;

        }

        /**
         * Reads the "distance" key of the entry style.
         */
        public String getDistanceColor() {

            String radioColor = "";

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement radioColorJE = styleJE.getAsJsonObject().get("distance");
                if (radioColorJE != null && !radioColorJE.isJsonNull() && !TextUtils.isEmpty(radioColorJE.getAsString())) {
                    radioColor = radioColorJE.getAsString();
                }

            }

            return radioColor;

        }

        /**
         * Reads the "posi" key of the entry style.
         */
        public String getLocationColor() {

            String locationColor = "";

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement locationColorJE = styleJE.getAsJsonObject().get("posi");
                if (locationColorJE != null && !locationColorJE.isJsonNull() && !TextUtils.isEmpty(locationColorJE.getAsString())) {
                    locationColor = locationColorJE.getAsString();
                }

            }

            return locationColor;

        }

        /**
         * Reads the "star" key of the entry style.
         */
        public String getStarColor() {

            String starColor = "";

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement starColorJE = styleJE.getAsJsonObject().get("star");
                if (starColorJE != null && !starColorJE.isJsonNull() && !TextUtils.isEmpty(starColorJE.getAsString())) {
                    starColor = starColorJE.getAsString();
                }

            }

            return starColor;

        }

        /**
         * Reads the "score" key of the entry style.
         */
        public String getRatingColor() {

            String ratingColor = "";

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement ratingColorJE = styleJE.getAsJsonObject().get("score");
                if (ratingColorJE != null && !ratingColorJE.isJsonNull() && !TextUtils.isEmpty(ratingColorJE.getAsString())) {
                    ratingColor = ratingColorJE.getAsString();
                }

            }

            return ratingColor;

        }

        /**
         * This "addr" is a key inside the style object and holds a color. The addressStyle field
         * is bound to the other "addr", one level up in busisObj.
         */
        public String getAddressColor() {

            String addressColor = "";

            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement addressColorJE = styleJE.getAsJsonObject().get("addr");
                if (addressColorJE != null && !addressColorJE.isJsonNull() && !TextUtils.isEmpty(addressColorJE.getAsString())) {
                    addressColor = addressColorJE.getAsString();
                }

            }

            return addressColor;

        }

        public boolean isDetailedAddress() {
            // Only the exact string "2" counts as detailed. Any other value, or a missing one,
            // gives false.
            return !TextUtils.isEmpty(addressStyle) && addressStyle.equals("2");
        }

        public boolean isRatingTextStyle() {
            // Only the exact string "2" selects the text form of the rating. A missing value gives
            // false.
            return !TextUtils.isEmpty(ratingStyle) && ratingStyle.equals("2");
        }

        public int getAddressStyleValue() {
            // Returns the address mode as a number, 1 when it is missing or empty, so
            // isDetailedAddress matches a value of 2 here. A non-numeric string makes parseInt
            // throw NumberFormatException.
            return TextUtils.isEmpty(addressStyle) ? 1 : Integer.parseInt(addressStyle);
        }

        public boolean isCategoryTagStyle() {
            // Only the exact string "1" selects the tag form. A missing value gives false.
            return !TextUtils.isEmpty(typeStyle) && "1".equals(typeStyle);
        }
    }

    public JsonElement getShowListJE() {
        return showListJE;
    }

    public String getTotalShowCount() {
        return totalShowCount;
    }

    public int getTotalShowCountValue() {
        // A missing or empty count gives 0, while getTotalShowCount returns the raw string, which
        // may be null. A non-numeric count throws NumberFormatException.
        return TextUtils.isEmpty(totalShowCount) ? 0 : Integer.parseInt(totalShowCount);
    }

    public JsonElement getListJE() {
        return listJE;
    }

    public boolean isDynamicData() {
        // Only "1" marks a dynamic list. Any other value, including a missing one, counts as a
        // fixed list, and that is the case in which getInterfaceParamList sends the selected ids.
        return !TextUtils.isEmpty(isDynamicData) && isDynamicData.equals("1");
    }

    /**
     * Joins the "listIdArr" entries into one string. For ["12", 34] the list holds "12" and "34",
     * Arrays.deepToString makes "[12, 34]", and removing the brackets leaves "12, 34", with a
     * comma and a space between ids. JSON nulls are skipped. A missing list, a non-array, or an
     * array of only nulls gives "".
     */
    public String getIds() {

        String ids = "";

        if (idListJE != null && !idListJE.isJsonNull() && idListJE.isJsonArray()) {

            List<String> arr = new ArrayList<>();

            for (JsonElement item : idListJE.getAsJsonArray()) {
                if (item != null && !item.isJsonNull()) {
                    arr.add(item.getAsString());
                }
            }

            if (!arr.isEmpty()) {
                ids = Arrays.deepToString(arr.toArray()).replace("[", "").replace("]", "");
            }

        }

        return ids;

    }

    public int getBgStyle() {
        // A missing or empty background style gives 1. A non-numeric value throws
        // NumberFormatException.
        return TextUtils.isEmpty(bgStyle) ? 1 : Integer.parseInt(bgStyle);
    }

    public String getBgType() {
        return bgType;
    }

    public boolean isBgImage() {
        // True only when bgType is exactly "image"; compare getBgImage for the image value itself.
        return !TextUtils.isEmpty(bgType) && bgType.equals("image");
    }

    /**
     * Reads "bgColor" from the section-level style object, not from the entry style inside
     * BusinessShowConfig.
     */
    public String getBgColor() {

        String bgColor = "";

        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

            JsonElement bgColorJE = styleJE.getAsJsonObject().get("bgColor");
            if (bgColorJE != null && !bgColorJE.isJsonNull() && !TextUtils.isEmpty(bgColorJE.getAsString())) {
                bgColor = bgColorJE.getAsString();
            }

        }

        return bgColor;

    }

    /**
     * Reads "bgMask" from the section-level style object.
     */
    public String getBgMaskColor() {

        String bgMaskColor = "";

        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

            JsonElement bgMaskColorJE = styleJE.getAsJsonObject().get("bgMask");
            if (bgMaskColorJE != null && !bgMaskColorJE.isJsonNull() && !TextUtils.isEmpty(bgMaskColorJE.getAsString())) {
                bgMaskColor = bgMaskColorJE.getAsString();
            }

        }

        return bgMaskColor;

    }

    /**
     * Reads "bgImage" from the section-level style object.
     */
    public String getBgImage() {

        String bgImage = "";

        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

            JsonElement bgImageJE = styleJE.getAsJsonObject().get("bgImage");
            if (bgImageJE != null && !bgImageJE.isJsonNull() && !TextUtils.isEmpty(bgImageJE.getAsString())) {
                bgImage = bgImageJE.getAsString();
            }

        }

        return bgImage;

    }

    /**
     * The title object is read through its "type", "text", "image" and "style" keys. Here the text
     * is taken from "text", and "" is returned when any level is missing.
     */
    public String getTitleText() {

        String title = "";

        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {

            JsonElement titleElementJE = titleJE.getAsJsonObject().get("text");
            if (titleElementJE != null && !titleElementJE.isJsonNull() && !TextUtils.isEmpty(titleElementJE.getAsString())) {
                title = titleElementJE.getAsString();
            }

        }

        return title;

    }

    /**
     * Reads "image" from the title object. isTitleImage decides whether this or the text is meant.
     */
    public String getTitleImage() {

        String image = "";

        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {

            JsonElement imageElementJE = titleJE.getAsJsonObject().get("image");
            if (imageElementJE != null && !imageElementJE.isJsonNull() && !TextUtils.isEmpty(imageElementJE.getAsString())) {
                image = imageElementJE.getAsString();
            }

        }

        return image;

    }

    /**
     * Reads two levels deep, at title.style.color. If "style" is not an object, the result is "".
     */
    public String getTitleTextColor() {

        String titleTextColor = "";

        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {

            JsonElement styleElement = titleJE.getAsJsonObject().get("style");
            if (styleElement != null && !styleElement.isJsonNull() && styleElement.isJsonObject()) {

                JsonElement titleElementTextColorJE = styleElement.getAsJsonObject().get("color");
                if (titleElementTextColorJE != null && !titleElementTextColorJE.isJsonNull() && !TextUtils.isEmpty(titleElementTextColorJE.getAsString())) {
                    titleTextColor = titleElementTextColorJE.getAsString();
                }

            }

        }

        return titleTextColor;

    }

    /**
     * Collects the "value" of each object inside subtitle.textArr. For [{"value":"a"}, {}, "x"]
     * the result is ["a"]. A missing or non-array textArr gives null, but an array with no usable
     * items gives an empty list, so callers see two different empty results. Unlike the text
     * getters, empty strings are kept here.
     */
    public List<String> getSubtitleInfoList() {

        List<String> infoList = null;

        if (subtitleJE != null && !subtitleJE.isJsonNull() && subtitleJE.isJsonObject()) {

            JsonElement infoListJE = subtitleJE.getAsJsonObject().get("textArr");
            if (infoListJE != null && !infoListJE.isJsonNull() && infoListJE.isJsonArray()) {

                infoList = new ArrayList<>();

                for (JsonElement infoItem : infoListJE.getAsJsonArray()) {

                    if (infoItem != null && !infoItem.isJsonNull() && infoItem.isJsonObject()) {

                        JsonElement textJE = infoItem.getAsJsonObject().get("value");
                        if (textJE != null && !textJE.isJsonNull()) {
                            infoList.add(textJE.getAsString());
                        }

                    }

                }

            }

        }

        return infoList;

    }

    /**
     * Same path as getTitleTextColor, taken from subtitle.style.color.
     */
    public String getSubtitleTextColor() {

        String subtitleTextColor = "";

        if (subtitleJE != null && !subtitleJE.isJsonNull() && subtitleJE.isJsonObject()) {

            JsonElement styleElement = subtitleJE.getAsJsonObject().get("style");
            if (styleElement != null && !styleElement.isJsonNull() && styleElement.isJsonObject()) {

                JsonElement titleElementTextColorJE = styleElement.getAsJsonObject().get("color");
                if (titleElementTextColorJE != null && !titleElementTextColorJE.isJsonNull() && !TextUtils.isEmpty(titleElementTextColorJE.getAsString())) {
                    subtitleTextColor = titleElementTextColorJE.getAsString();
                }

            }

        }

        return subtitleTextColor;

    }

    /**
     * True only when title.type is exactly "image". A missing or empty type leaves type as "" and
     * gives false.
     */
    public boolean isTitleImage() {

        boolean isImage = false;

        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {

            JsonElement typeJE = titleJE.getAsJsonObject().get("type");
            String type = "";
            if (typeJE != null && !typeJE.isJsonNull() && !TextUtils.isEmpty(typeJE.getAsString())) {
                type = typeJE.getAsString();
            }

            if (!TextUtils.isEmpty(type) && "image".equals(type)) {
                isImage = true;
            }

        }

        return isImage;

    }

    /**
     * Maps the "imgScale" code to a ratio. "2" gives 1, "3" gives 4/3 (about 1.333), and "1", any
     * other number or a missing value gives 3/2 = 1.5. The cast applies to the numerator before
     * the division, so 4/3 is not cut to 1 by integer division. A non-numeric code throws
     * NumberFormatException.
     */
    public float getImageRatioValue() {

        int ratio = TextUtils.isEmpty(imageRatio) ? 1 : Integer.parseInt(imageRatio);

        return ratio == 2 ? 1 : ratio == 3 ? (float) 4 / 3 : (float) 3 / 2;

    }

    public boolean isAutoPageSlide() {
        return isAutoPageSlide;
    }

    /**
     * Reads more.show with getAsBoolean. A missing "more" object or "show" key gives false.
     */
    public boolean isShowMore() {

        boolean isShowMore = false;

        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {

            JsonElement showJE = moreJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull() && showJE.getAsBoolean()) {
                isShowMore = true;
            }

        }

        return isShowMore;

    }

    /**
     * Reads more.arr with getAsBoolean. A missing "more" object or "arr" key gives false.
     */
    public boolean isShowMoreArrow() {

        boolean isShowArrow = false;

        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {

            JsonElement showJE = moreJE.getAsJsonObject().get("arr");
            if (showJE != null && !showJE.isJsonNull() && showJE.getAsBoolean()) {
                isShowArrow = true;
            }

        }

        return isShowArrow;

    }

    /**
     * There are three outcomes. If "more" is missing or not an object, the result is "". If "more"
     * exists but has no style object, the result is null. If the style exists but has no non-empty
     * color, the result is "", and otherwise it is the color. Callers must handle null apart from
     * "". The local styleJE hides the field of the same name, so here it means more.style.
     */
    public String getMoreTextColor() {

        String textColor = "";

        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {

            JsonElement styleJE = moreJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement colorJE = styleJE.getAsJsonObject().get("color");
                if (colorJE != null && !colorJE.isJsonNull() && !TextUtils.isEmpty(colorJE.getAsString())) {
                    textColor = colorJE.getAsString();
                }

            } else {
                // 缺少样式对象时返回 null
                return null;
            }

        }

        return textColor;

    }

    /**
     * Uses the same three-way result as getMoreTextColor, read from the "arrColor" key of
     * more.style.
     */
    public String getMoreArrowColor() {

        String arrowColor = "";

        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {

            JsonElement styleJE = moreJE.getAsJsonObject().get("style");
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {

                JsonElement arrowColorJE = styleJE.getAsJsonObject().get("arrColor");
                if (arrowColorJE != null && !arrowColorJE.isJsonNull() && !TextUtils.isEmpty(arrowColorJE.getAsString())) {
                    arrowColor = arrowColorJE.getAsString();
                }

            } else {
                // 缺少样式对象时返回 null
                return null;
            }

        }

        return arrowColor;

    }

    /**
     * Reads more.text. If it is missing or empty, the result is "".
     */
    public String getMoreText() {

        String moreText = "";

        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {

            JsonElement textJE = moreJE.getAsJsonObject().get("text");
            if (textJE != null && !textJE.isJsonNull() && !TextUtils.isEmpty(textJE.getAsString())) {
                moreText = textJE.getAsString();
            }

        }

        return moreText;

    }

    /**
     * Each call parses more.linkInfo with a new Gson, so every call returns a separate object. If
     * linkInfo is not an object, the result is null.
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {


        CustomHomeLinkInfoResp linkInfo = null;

        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {

            JsonElement linkInfoJE = moreJE.getAsJsonObject().get("linkInfo");
            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                linkInfo = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }

        }

        return linkInfo;

    }

    /**
     * Reads more.link as a plain string. This is separate from the structured linkInfo.
     */
    public String getMoreLink() {

        String moreLink = "";

        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {

            JsonElement linkJE = moreJE.getAsJsonObject().get("link");
            if (linkJE != null && !linkJE.isJsonNull() && !TextUtils.isEmpty(linkJE.getAsString())) {
                moreLink = linkJE.getAsString();
            }

        }

        return moreLink;

    }

    /**
     * Each call builds a new BusinessShowConfig from busisObj, so changes to one returned object
     * do not reach later calls. If busisObj is missing or not an object, the result is null.
     */
    public BusinessShowConfig getBusinessShowConfig() {

        BusinessShowConfig businessShowConfig = null;

        if (businessShowConfigJE != null && !businessShowConfigJE.isJsonNull() && businessShowConfigJE.isJsonObject()) {
            businessShowConfig = new Gson().fromJson(businessShowConfigJE, BusinessShowConfig.class);
        }

        return businessShowConfig;

    }

    /**
     * Returns null when "interface" is not an object. Otherwise it returns one pair per non-empty
     * key, in the object's key order. For {"page":1,"cat":["a",null,"b"],"kw":"x"} the pairs are
     * page=1, cat=a,b and kw=x.
     */
    public List<HttpParam> getInterfaceParamList() {

        List<HttpParam> paramList = null;

        if (interfaceJE != null && !interfaceJE.isJsonNull() && interfaceJE.isJsonObject()) {

            paramList = new ArrayList<>();

            for (String key : interfaceJE.getAsJsonObject().keySet()) {

                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                JsonElement valueJE = interfaceJE.getAsJsonObject().get(key);

                String value = "";

                if (valueJE != null && !valueJE.isJsonNull()) {

                    // Arrays are joined with "," and no space, unlike the ", " from getIds. Null
                    // items are skipped without leaving an empty slot, and the appended flag keeps
                    // a leading comma out. An empty array or one of only nulls gives "".
                    if (valueJE.isJsonArray()) {

                        JsonArray jsonArray = valueJE.getAsJsonArray();

                        if (jsonArray != null && !jsonArray.isEmpty()) {

                            StringBuilder stringBuilder = new StringBuilder();
                            boolean appended = false;

                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonElement valueItem = jsonArray.get(i);
                                if (valueItem != null && !valueItem.isJsonNull()) {
                                    if (appended) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(valueItem.getAsString());
                                    appended = true;
                                }
                            }

                            value = stringBuilder.toString();

                        }

                    } else {
                        // Other values use toString, which gives the JSON text, and then every
                        // double quote is dropped. So "x" becomes x, 1 stays 1 and true stays
                        // true, while an object becomes its JSON text without quotes, such as
                        // {a:1}.
                        value = valueJE.toString().replace("\"", "");
                    }

                }

                // A JSON-null value still adds its key, with value "".
                paramList.add(new HttpParam(key, value));

            }

            // The id pair is added after all interface keys, only for a fixed list with at least
            // one id. getIds rebuilds the string on each of its two calls. If "interface" already
            // has an "id" key, both pairs end up in the list.
            if (!isDynamicData() && !TextUtils.isEmpty(getIds())) {
                paramList.add(new HttpParam("id", getIds()));
            }

        }

        return paramList;

    }

    // 导航交互
    public boolean isSlide() {
        // "2" means the slide form. getInteractionStyle parses the same slideType value, with a
        // default of 1.
        return !TextUtils.isEmpty(slideType) && slideType.equals("2");
    }

    public int getSingleLineCountValue() {
        // A missing or empty value gives 0. A non-numeric value throws NumberFormatException.
        return TextUtils.isEmpty(singleLineCount) ? 0 : Integer.parseInt(singleLineCount);
    }

    public int getInteractionStyle() {
        // Returns the raw interaction code from "slide", 1 when it is missing or empty. isSlide is
        // true when this code is 2, given as "2".
        return TextUtils.isEmpty(slideType) ? 1 : Integer.parseInt(slideType);
    }

}
