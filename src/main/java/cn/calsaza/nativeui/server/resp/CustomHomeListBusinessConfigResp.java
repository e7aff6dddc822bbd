/*
 * Holds list display settings from a home-page configuration. Each section (style, address, score,
 * industry, opentime, label, equip, fanyong, flowAdv, advList, orderby) is kept as a raw
 * JsonElement and read only when a getter is called. Most sections share one shape, an object with
 * a boolean-like show key and colour strings, and their getters follow one pattern: a missing,
 * JSON null or non-object section gives false or an empty string. The grid-ad and sort-option
 * lists are decoded anew on each call and come back null when their JSON is absent, so callers
 * must check for null as well as for an empty list.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * list 配置信息
 */
public class CustomHomeListBusinessConfigResp {
    /**
     * 图片比例
     * 2-1/1
     * 3-4/3
     * 4-3/2
     * 其他-4/3
     */
    @SerializedName(value = "imgScale")
    private String imageRatio;
    /**
     * 标题类配置信息
     */
    @SerializedName(value = "style")
    private JsonElement styleJE;

    /**
     * 定位配置信息
     */
    @SerializedName(value = "address")
    private JsonElement addressJE;
    /**
     * 评分配置信息
     */
    @SerializedName(value = "score")
    private JsonElement ratingJE;
    /**
     * 行业配置信息
     */
    @SerializedName(value = "industry")
    private JsonElement industryJE;
    /**
     * 营业时间配置信息
     */
    @SerializedName(value = "opentime")
    private JsonElement openTimeJE;
    /**
     * 标签配置
     */
    @SerializedName(value = "label")
    private JsonElement tagJE;
    /**
     * equip
     */
    @SerializedName(value = "equip")
    private JsonElement equipmentJE;

    /**
     * orderby
     */
    @SerializedName(value = "orderby")
    private JsonElement orderbyListJE;

    /**
     * 信息流广告位信息
     */
    @SerializedName(value = "flowAdv")
    private JsonElement expressAdJE;

    /**
     * 网格广告的配置信息
     */
    @SerializedName(value = "advList")
    private JsonElement gridAdListJE;

    /**
     * 返佣
     */
    @SerializedName(value = "fanyong")
    private JsonElement rebateJE;

    /**
     * 图片比例
     *
     * @return
     */
    public float getImageRatio() {
        // A missing or empty imgScale falls back to 4:3.
        if (TextUtils.isEmpty(imageRatio)) {
            return 4F / 3F;
        }

        // Maps "2" to 1.0, "3" to about 1.333 and "4" to 1.5; any other code, such as "1" or "5",
        // also yields 4/3.
        return "2".equals(imageRatio) ? 1 : "3".equals(imageRatio) ? 4F / 3F : "4".equals(imageRatio) ? 3F / 2F : 4F / 3F;
    }

    /**
     * 标题类配置
     *
     * @return
     */
    public float getTextSize() {
        // Reads style.fontSize as a string and halves it, so "28" or 28 give 14.0. A missing
        // style, a missing or null fontSize, or an empty string gives 0, and non-numeric text
        // makes parseFloat throw.
        return null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject() ? (null != styleJE.getAsJsonObject().get("fontSize") && !styleJE.getAsJsonObject().get("fontSize").isJsonNull() && !TextUtils.isEmpty(styleJE.getAsJsonObject().get("fontSize").getAsString()) ? (Float.parseFloat(styleJE.getAsJsonObject().get("fontSize").getAsString()) / 2) : 0) : 0;
    }

    public String getTextColor() {
        // Returns style.color as given in the JSON, or "" when style or color is missing or JSON
        // null.
        return null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject() ? (null == styleJE.getAsJsonObject().get("color") || styleJE.getAsJsonObject().get("color").isJsonNull() ? "" : styleJE.getAsJsonObject().get("color").getAsString()) : "";
    }

    /**
     * 是否显示行业配置信息
     *
     * @return
     */
    public boolean isShowIndustry() {
        // Uses Gson's getAsBoolean, which parses a string value with Boolean.parseBoolean. So a
        // show of true or "true" enables the section, but 1 or "1" does not, and every isShow
        // method here behaves the same way.
        return null != industryJE && !industryJE.isJsonNull() && industryJE.isJsonObject() ? (null != industryJE.getAsJsonObject().get("show") && !industryJE.getAsJsonObject().get("show").isJsonNull() && industryJE.getAsJsonObject().get("show").getAsBoolean()) : false;
    }

    /**
     * 行业配置信息-颜色
     *
     * @return
     */
    public String getIndustryColor() {
        // The colour getters return "" rather than null when the section or key is missing, so
        // callers can test the result with isEmpty.
        return null != industryJE && !industryJE.isJsonNull() && industryJE.isJsonObject() ? (null == industryJE.getAsJsonObject().get("color") || industryJE.getAsJsonObject().get("color").isJsonNull() ? "" : industryJE.getAsJsonObject().get("color").getAsString()) : "";
    }

    /**
     * 是否显示营业时间配置信息
     *
     * @return
     */
    public boolean isShowOpenTime() {
        return null != openTimeJE && !openTimeJE.isJsonNull() && openTimeJE.isJsonObject() ? (null != openTimeJE.getAsJsonObject().get("show") && !openTimeJE.getAsJsonObject().get("show").isJsonNull() && openTimeJE.getAsJsonObject().get("show").getAsBoolean()) : false;
    }

    /**
     * 营业时间配置信息-颜色
     *
     * @return
     */
    public String getOpenTimeColor() {
        return null != openTimeJE && !openTimeJE.isJsonNull() && openTimeJE.isJsonObject() ? (null == openTimeJE.getAsJsonObject().get("color") || openTimeJE.getAsJsonObject().get("color").isJsonNull() ? "" : openTimeJE.getAsJsonObject().get("color").getAsString()) : "";
    }

    /**
     * 是否显示定位配置信息
     *
     * @return
     */
    public boolean isShowAddress() {
        return null != addressJE && !addressJE.isJsonNull() && addressJE.isJsonObject() ? (null != addressJE.getAsJsonObject().get("show") && !addressJE.getAsJsonObject().get("show").isJsonNull() && addressJE.getAsJsonObject().get("show").getAsBoolean()) : false;
    }

    /**
     * 定位配置信息-颜色
     *
     * @return
     */
    public String getAddressColor() {
        return null != addressJE && !addressJE.isJsonNull() && addressJE.isJsonObject() ? (null == addressJE.getAsJsonObject().get("color") || addressJE.getAsJsonObject().get("color").isJsonNull() ? "" : addressJE.getAsJsonObject().get("color").getAsString()) : "";
    }

    /**
     * 定位配置信息-图标颜色
     *
     * @return
     */
    public String getAddressIconColor() {
        // iconColor is a separate key from color in the same address object, so either one can be
        // missing on its own.
        return null != addressJE && !addressJE.isJsonNull() && addressJE.isJsonObject() ? (null == addressJE.getAsJsonObject().get("iconColor") || addressJE.getAsJsonObject().get("iconColor").isJsonNull() ? "" : addressJE.getAsJsonObject().get("iconColor").getAsString()) : "";
    }

    /**
     * 是否显示网格广告
     *
     * @return
     */
    public boolean isShowGridAdList() {
        // Only controls visibility; the ad entries themselves come from the list key read by
        // getGridAdList.
        return null != gridAdListJE && !gridAdListJE.isJsonNull() && gridAdListJE.isJsonObject() ? (null != gridAdListJE.getAsJsonObject().get("show") && !gridAdListJE.getAsJsonObject().get("show").isJsonNull() && gridAdListJE.getAsJsonObject().get("show").getAsBoolean()) : false;
    }

    /**
     * 网格广告
     *
     * @return
     */
    public List<CustomHomeBannerResp> getGridAdList() {
        // Starts as null and becomes a list only when advList is an object whose list key is an
        // array. So null means there is no array, and an empty list means there are no usable
        // entries.
        List<CustomHomeBannerResp> list = null;
        if (null != gridAdListJE && !gridAdListJE.isJsonNull() && gridAdListJE.isJsonObject()) {
            JsonElement listJE = gridAdListJE.getAsJsonObject().get("list");
            if (null != listJE && !listJE.isJsonNull() && listJE.isJsonArray()) {
                list = new ArrayList<>();
                for (JsonElement je : listJE.getAsJsonArray()) {
                    if (null != je && !je.isJsonNull() && je.isJsonObject()) {
                        // Each entry is decoded separately, and entries whose getImage() is empty
                        // are dropped, so the result may be shorter than the JSON array.
                        CustomHomeBannerResp resp = new Gson().fromJson(je, CustomHomeBannerResp.class);
                        if (null != resp && !TextUtils.isEmpty(resp.getImage())) {
                            list.add(resp);
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * 是否显示信息流广告
     *
     * @return
     */
    public boolean isShowExpressAd() {
        return null != expressAdJE && !expressAdJE.isJsonNull() && expressAdJE.isJsonObject() ? (null != expressAdJE.getAsJsonObject().get("show") && !expressAdJE.getAsJsonObject().get("show").isJsonNull() && expressAdJE.getAsJsonObject().get("show").getAsBoolean()) : false;
    }

    /**
     * 信息流广告位id
     *
     * @return
     */
    public String getExpressAdPositionId() {
        // Follows flowAdv.android.placement_id and returns null if any step is missing or JSON
        // null, or if either outer level is not an object. A numeric id is returned as its text.
        String androidId = null;
        if (null != expressAdJE && !expressAdJE.isJsonNull() && expressAdJE.isJsonObject()) {
            JsonElement androidJe = expressAdJE.getAsJsonObject().get("android");
            if (null != androidJe && !androidJe.isJsonNull() && androidJe.isJsonObject()) {
                androidId = null != androidJe.getAsJsonObject().get("placement_id") && !androidJe.getAsJsonObject().get("placement_id").isJsonNull() ? androidJe.getAsJsonObject().get("placement_id").getAsString() : null;
            }
        }

        return androidId;
    }

    /**
     * 是否显示评分
     *
     * @return
     */
    public boolean isShowRating() {
        return null != ratingJE && !ratingJE.isJsonNull() && ratingJE.isJsonObject() ? (null != ratingJE.getAsJsonObject().get("show") && !ratingJE.getAsJsonObject().get("show").isJsonNull() && ratingJE.getAsJsonObject().get("show").getAsBoolean()) : false;
    }

    /**
     * 获取评分颜色
     *
     * @return
     */
    public String getRatingColor() {
        return null != ratingJE && !ratingJE.isJsonNull() && ratingJE.isJsonObject() ? (null == ratingJE.getAsJsonObject().get("color") || ratingJE.getAsJsonObject().get("color").isJsonNull() ? "" : ratingJE.getAsJsonObject().get("color").getAsString()) : "";
    }

    /**
     * 是否显示返佣
     *
     * @return
     */
    public boolean isShowRebate() {
        return null != rebateJE && !rebateJE.isJsonNull() && rebateJE.isJsonObject() ? (null != rebateJE.getAsJsonObject().get("show") && !rebateJE.getAsJsonObject().get("show").isJsonNull() && rebateJE.getAsJsonObject().get("show").getAsBoolean()) : false;
    }

    /**
     * 返佣-颜色
     *
     * @return
     */
    public String getRebateColor() {
        return null != rebateJE && !rebateJE.isJsonNull() && rebateJE.isJsonObject() ? (null == rebateJE.getAsJsonObject().get("color") || rebateJE.getAsJsonObject().get("color").isJsonNull() ? "" : rebateJE.getAsJsonObject().get("color").getAsString()) : "";
    }

    /**
     * 返佣-标签颜色
     *
     * @return
     */
    public String getRebateTagColor() {
        // Reads labelColor, which is distinct from the color key used by getRebateColor.
        return null != rebateJE && !rebateJE.isJsonNull() && rebateJE.isJsonObject() ? (null == rebateJE.getAsJsonObject().get("labelColor") || rebateJE.getAsJsonObject().get("labelColor").isJsonNull() ? "" : rebateJE.getAsJsonObject().get("labelColor").getAsString()) : "";
    }

    /**
     * 是否显示分类标签
     *
     * @return
     */
    public boolean isShowTag() {
        return null != tagJE && !tagJE.isJsonNull() && tagJE.isJsonObject() ? (null != tagJE.getAsJsonObject().get("show") && !tagJE.getAsJsonObject().get("show").isJsonNull() && tagJE.getAsJsonObject().get("show").getAsBoolean()) : false;
    }

    /**
     * 标签颜色
     *
     * @return
     */
    public String getTagColor() {
        return null != tagJE && !tagJE.isJsonNull() && tagJE.isJsonObject() ? (null == tagJE.getAsJsonObject().get("color") || tagJE.getAsJsonObject().get("color").isJsonNull() ? "" : tagJE.getAsJsonObject().get("color").getAsString()) : "";
    }

    /**
     * 标签背景颜色
     *
     * @return
     */
    public String getTagBgColor() {
        // bgColor sits beside color in the label object, and each defaults to "" on its own.
        return null != tagJE && !tagJE.isJsonNull() && tagJE.isJsonObject() ? (null == tagJE.getAsJsonObject().get("bgColor") || tagJE.getAsJsonObject().get("bgColor").isJsonNull() ? "" : tagJE.getAsJsonObject().get("bgColor").getAsString()) : "";
    }

    /**
     * 是否显示设施
     *
     * @return
     */
    public boolean isShowEquipment() {
        return null != equipmentJE && !equipmentJE.isJsonNull() && equipmentJE.isJsonObject() ? (null != equipmentJE.getAsJsonObject().get("show") && !equipmentJE.getAsJsonObject().get("show").isJsonNull() && equipmentJE.getAsJsonObject().get("show").getAsBoolean()) : false;
    }

    /**
     * 设施颜色
     *
     * @return
     */
    public String getEquipmentColor() {
        return null != equipmentJE && !equipmentJE.isJsonNull() && equipmentJE.isJsonObject() ? (null == equipmentJE.getAsJsonObject().get("color") || equipmentJE.getAsJsonObject().get("color").isJsonNull() ? "" : equipmentJE.getAsJsonObject().get("color").getAsString()) : "";
    }

    /**
     * 设施信息-背景颜色
     *
     * @return
     */
    public String getEquipmentBgColor() {
        return null != equipmentJE && !equipmentJE.isJsonNull() && equipmentJE.isJsonObject() ? (null == equipmentJE.getAsJsonObject().get("bgColor") || equipmentJE.getAsJsonObject().get("bgColor").isJsonNull() ? "" : equipmentJE.getAsJsonObject().get("bgColor").getAsString()) : "";
    }

    /**
     * 获取排序列表
     *
     * @return
     */
    public List<OrderbyInfo> getOrderbyList() {
        // Unlike the other sections, orderby is expected to be an array; anything else returns
        // null rather than an empty list.
        if (null == orderbyListJE || orderbyListJE.isJsonNull() || !orderbyListJE.isJsonArray()) {
            return null;
        }

        List<OrderbyInfo> list = new ArrayList<>();
        for (JsonElement je : orderbyListJE.getAsJsonArray()) {
            if (null != je && !je.isJsonNull() && je.isJsonObject()) {
                // Non-object elements are skipped, and each object maps its value key to id and
                // its text key to text through OrderbyInfo.
                list.add(new Gson().fromJson(je, OrderbyInfo.class));
            }
        }

        return list;
    }

    /**
     * orderby info
     */
    class OrderbyInfo {
        /**
         * id
         */
        @SerializedName(value = "value")
        private String id;
        /**
         * text
         */
        private String text;

        /**
         * id
         *
         * @return
         */
        public String getId() {
            // This holds the JSON key value, which @SerializedName renames to id.
            return id;
        }

        /**
         * text
         *
         * @return
         */
        public String getText() {
            return text;
        }
    }
}
