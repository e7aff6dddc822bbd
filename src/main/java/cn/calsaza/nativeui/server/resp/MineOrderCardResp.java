/*
 * Reads the order card of the "my page" from a Gson-parsed response, keeping each JSON section as
 * a raw JsonElement and converting it only when a getter is called. Title and "more" getters go
 * through getTitleInfo and getMoreInfo, and layout sizes go through getLayoutAttrsInfo. The
 * visible order buttons come from getShowOrderItemInfoWithAllList, which filters the parsed
 * "orderOption" entries by the ids in "showItems" and, when the more show type is 1, appends the
 * "全部" entry. Each typed helper parses afresh on every call, so nothing is cached. Absent sections
 * give defaults: false, "" or null for text, 0 for layout sizes, 12 for the button text size and 2
 * for the more show type.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单卡片单元
 */
public class MineOrderCardResp {

    @SerializedName("title")
    private JsonElement titleElement; //标题

    @SerializedName("more")
    private JsonElement moreElement; //查看更多

    @SerializedName("orderOption")
    private JsonElement allOrderItemsElement; //所有订单

    @SerializedName("showItems")
    private JsonElement showItemsIdElement; //需要显示的订单项id

    /**
     * Object with "color" and "fontSize" for the order button text.
     */
    @SerializedName("btnStyle")
    private JsonElement orderInfoItemElement;

    @SerializedName("style")
    private JsonElement layoutAttrsElement; //布局属性

    /**
     * Object whose "background" getNumberBadgeBgColor returns.
     */
    @SerializedName("tipNumStyle")
    private JsonElement numberBadgeElement;

    /**
     * Array of ids, flattened to text by getShowNumberBadgeItemsIds.
     */
    @SerializedName("showNumItems")
    private JsonElement showNumberBadgeItemsIdElement;

    /**
     * Every title and more getter calls its helper twice, so the JSON is parsed twice per call;
     * with the section absent they return false or "".
     */
    public boolean isShowOrderTitle() {
        return getTitleInfo() == null ? false : getTitleInfo().isShow();
    }

    public boolean isShowMoreArrow() {
        return getMoreInfo() == null ? false : getMoreInfo().isShowArrow();
    }

    public String getOrderTitle() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public String getOrderTitleColor(){
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    public String getMoreText() {
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }

    public String getMoreLink() {
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    public String getMoreTextColor(){
        return getMoreInfo() == null ? "" : getMoreInfo().getColor();
    }

    public String getOrderInfoItemTextColor() {
        String textColor = "";
        // null when "btnStyle" is not an object, but "" when it is one without a non-null "color".
        if (orderInfoItemElement == null || orderInfoItemElement.isJsonNull() || !orderInfoItemElement.isJsonObject()) {
            return null;
        }
        JsonObject orderItemJO = orderInfoItemElement.getAsJsonObject();
        if (orderItemJO.has("color") && orderItemJO.get("color") != null && !orderItemJO.get("color").isJsonNull()) {
            textColor = orderItemJO.get("color").getAsString();
        }
        return textColor;
    }


    public int getOrderInfoItemTextSize() {
        // 12 holds when "btnStyle" or its "fontSize" is missing; otherwise the value is halved and
        // truncated, so "28" gives 14 and "25" gives 12 (12.5 cast down). Non-numeric text throws
        // NumberFormatException.
        int textSize = 12;
        if (orderInfoItemElement == null || orderInfoItemElement.isJsonNull() || !orderInfoItemElement.isJsonObject()) {
            return textSize;
        }
        String fontSize = "";
        JsonObject orderItemJO = orderInfoItemElement.getAsJsonObject();
        if (orderItemJO.has("fontSize") && orderItemJO.get("fontSize") != null && !orderItemJO.get("fontSize").isJsonNull()) {
            fontSize = orderItemJO.get("fontSize").getAsString();
        }
        if (!TextUtils.isEmpty(fontSize)) {
            textSize = (int) (Float.parseFloat(fontSize) / 2);
        }
        return textSize;
    }

    public int getMoreShowType() {
        // 2 when "more" is not an object; MoreInfo.getShowType gives 0 for an empty showType, and
        // only 1 makes getShowOrderItemInfoWithAllList append the "全部" entry.
        return getMoreInfo() == null ? 2 : getMoreInfo().getShowType();
    }

    public MoreInfo getMoreInfo() {
        if (moreElement == null || moreElement.isJsonNull() || !moreElement.isJsonObject()) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(moreElement, MoreInfo.class);
    }


    public TitleInfo getTitleInfo() {
        if (titleElement == null || titleElement.isJsonNull() || !titleElement.isJsonObject()) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(titleElement, TitleInfo.class);
    }

    public String getShowItemsIds() {
        if (showItemsIdElement == null || showItemsIdElement.isJsonNull() || !showItemsIdElement.isJsonArray()) {
            return "";
        }
        // The array's JSON text with brackets and spaces removed: [3,5,7] becomes "3,5,7",
        // ["3","5"] keeps its quotes, and [] becomes "", which getShowOrderItemInfoWithAllList
        // treats as no ids. Spaces inside string ids are removed too.
        String ids = showItemsIdElement.toString();

        if (!TextUtils.isEmpty(ids)) {
            ids = ids.replace("[", "").replace("]", "").replace(" ", "");
        }

        return ids;
    }

    public String getShowNumberBadgeItemsIds() {
        if (showNumberBadgeItemsIdElement == null || showNumberBadgeItemsIdElement.isJsonNull() || !showNumberBadgeItemsIdElement.isJsonArray()) {
            return "";
        }
        // Same flattening as getShowItemsIds, applied to "showNumItems".
        String ids = showNumberBadgeItemsIdElement.toString();

        if (!TextUtils.isEmpty(ids)) {
            ids = ids.replace("[", "").replace("]", "").replace(" ", "");
        }

        return ids;
    }


    /**
     * Returns null when no ids are configured or there are no order entries. Otherwise it returns
     * at most the first 5 matching entries, in the order of "orderOption", not the order of
     * "showItems"; with more show type 1, at most the first 4 followed by the "全部" entry.
     */
    public List<OrderItemInfo> getShowOrderItemInfoWithAllList() {
        String ids = getShowItemsIds();
        if (TextUtils.isEmpty(ids)) {
            return null;
        }

        // getAllOrderItemInfoList parses "orderOption" again on each call, up to three times in
        // this method.
        if (getAllOrderItemInfoList() == null || getAllOrderItemInfoList().isEmpty()) {
            return null;
        }

        List<OrderItemInfo> showItemList = new ArrayList<>();
        OrderItemInfo allItem = null;
        for (OrderItemInfo itemInfo : getAllOrderItemInfoList()) {
            if (itemInfo == null) {
                continue;
            }
            // The match is an exact test against each id in the joined id string. With ids "12,3",
            // only the ids 12 and 3 match.
            if (Arrays.asList(ids.replace("\"", "").split(",")).contains(String.valueOf(itemInfo.getId()))) {
                showItemList.add(itemInfo);
            }
            // Any entry whose text or btnText equals "全部" is remembered. A null text or btnText on
            // an entry does not match.
            if ("全部".equals(itemInfo.getText()) || "全部".equals(itemInfo.getBtnText())) {
                // A later "全部" entry replaces an earlier one, so the last such entry is kept.
                allItem = itemInfo;
            }
        }
        // itemSize is 0 when no id matches, which gives an empty list or, with show type 1, only
        // the "全部" entry.
        int itemSize = showItemList.size();

        // Six matches give the first four plus the "全部" entry. If no entry is "全部", null is
        // appended, and if the "全部" entry's own id was listed it can appear twice.
        if (getMoreShowType() == 1) {
            List<OrderItemInfo> withAllList = new ArrayList<>(showItemList.subList(0, Math.min(4, itemSize)));
            withAllList.add(allItem);
            return withAllList;
        }

        // Six matches give the first five. The result is a subList view backed by showItemList,
        // while the show-type-1 branch returns a new list.
        return showItemList.subList(0, Math.min(5, itemSize));
    }

    public List<OrderItemInfo> getAllOrderItemInfoList() {
        // Returns null when "orderOption" is absent or not an array, and an empty list when it
        // holds no objects. Gson leaves id at 0 for entries without one, so such an entry matches
        // only a listed 0.
        if (allOrderItemsElement == null || allOrderItemsElement.isJsonNull() || !allOrderItemsElement.isJsonArray()) {
            return null;
        }
        List<OrderItemInfo> orderItemInfoList = null;
        JsonArray jsonArray = allOrderItemsElement.getAsJsonArray();
        if (jsonArray != null && !jsonArray.isJsonNull()) {
            orderItemInfoList = new ArrayList<>();
            for (JsonElement jsonElement : jsonArray) {
                if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                    continue;
                }
                Gson gson = new Gson();
                OrderItemInfo orderItemInfo = gson.fromJson(jsonElement, OrderItemInfo.class);
                orderItemInfoList.add(orderItemInfo);
            }
        }
        return orderItemInfoList;
    }


    /**
     * Parses "style" on every call; the three layout getters below call it twice and return 0 when
     * it is absent.
     */
    public LayoutAttrsInfo getLayoutAttrsInfo() {
        if (layoutAttrsElement == null || layoutAttrsElement.isJsonNull() || !layoutAttrsElement.isJsonObject()) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(layoutAttrsElement, LayoutAttrsInfo.class);
    }


    public float getLayoutCornerRadius() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCornerRadius();
    }

    public float getLayoutHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public float getLayoutMarginTop() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    public String getNumberBadgeBgColor() {
        String bgColor = "";
        // null when "tipNumStyle" is not an object, but "" when it has no non-null "background".
        if (numberBadgeElement == null || numberBadgeElement.isJsonNull() || !numberBadgeElement.isJsonObject()) {
            return null;
        }
        JsonObject orderItemJO = numberBadgeElement.getAsJsonObject();
        if (orderItemJO.has("background") && orderItemJO.get("background") != null && !orderItemJO.get("background").isJsonNull()) {
            bgColor = orderItemJO.get("background").getAsString();
        }
        return bgColor;
    }


    /**
     * One order button parsed from an "orderOption" entry. id is what the show-ids filter
     * compares, and a text or btnText of "全部" marks the entry appended for show type 1.
     */
    public class OrderItemInfo {
        private String text;
        private String icon;
        private String link;
        private int id;
        private String code;
        private String btnText; //角标文本
        private int badgeCount;

        public int getBadgeCount() {
            return badgeCount;
        }

        public int getId() {
            return id;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getIcon() {
            return icon;
        }

        public String getCode() {
            return code;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * "more" link settings; "arr" and "style" stay raw so isShowArrow and getColor can read them,
     * and showType is kept as text until getShowType parses it.
     */
    class MoreInfo {
        private String text;
        private String link;
        @SerializedName("arr")
        private JsonElement isShowArrowJE;

        @SerializedName("style")
        private JsonElement colorStyle;

        public JsonElement getColorStyle() {
            return colorStyle;
        }

        private String showType;

        public String getColor(){
            String color = "";
            // "" when "style" is not an object or has no non-null "color"; TitleInfo.getColor
            // follows the same rule.
            if (colorStyle == null || colorStyle.isJsonNull() || !colorStyle.isJsonObject()){
                return color;
            }
            JsonObject colorJO = colorStyle.getAsJsonObject();
            if (colorJO.has("color") && colorJO.get("color")!=null && !colorJO.get("color").isJsonNull()){
                color = colorJO.get("color").getAsString();
            }
            return color;
        }


        public boolean isShowArrow() {
            // True for true, "true", 1 or "1", false for other primitives; an object value makes
            // getAsBoolean throw.
            return isShowArrowJE != null && !isShowArrowJE.isJsonNull() && (isShowArrowJE.getAsBoolean() || (!TextUtils.isEmpty(isShowArrowJE.getAsString()) && isShowArrowJE.getAsString().equals("1")));
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        public int getShowType() {
            // "1" gives 1, null or "" gives 0, and text that is not an integer makes
            // Integer.parseInt throw NumberFormatException.
            return TextUtils.isEmpty(showType) ? 0 : Integer.parseInt(showType);
        }
    }

    /**
     * Title settings from "title": text, a "show" flag and a "style" object read for "color".
     */
    class TitleInfo {
        private String text;

        @SerializedName("show")
        private JsonElement isShowJE;

        @SerializedName("style")
        private JsonElement colorStyle;

        public String getColor(){
            String color = "";
            if (colorStyle == null || colorStyle.isJsonNull() || !colorStyle.isJsonObject()){
                return color;
            }
            JsonObject colorJO = colorStyle.getAsJsonObject();
            if (colorJO.has("color") && colorJO.get("color")!=null && !colorJO.get("color").isJsonNull()){
                color = colorJO.get("color").getAsString();
            }
            return color;
        }

        public JsonElement getColorStyle() {
            return colorStyle;
        }

        public void setColorStyle(JsonElement colorStyle) {
            this.colorStyle = colorStyle;
        }

        public boolean isShow() {
            // Same flag rule as MoreInfo.isShowArrow.
            return isShowJE != null && !isShowJE.isJsonNull() && (isShowJE.getAsBoolean() || (!TextUtils.isEmpty(isShowJE.getAsString()) && isShowJE.getAsString().equals("1")));
        }


        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }


    /**
     * Layout sizes for this card; unlike the list card's layout class it has no text colour or
     * line height.
     */
    class LayoutAttrsInfo {
        @SerializedName("borderRadius")
        private String cornerRadius; //圆角信息

        @SerializedName("marginLeft")
        private String horizontalMargin; //左右间隔

        @SerializedName("marginTop")
        private String marginTop; //上间隔


        public float getCornerRadius() {
            // Halves the configured size: "32" gives 16.0, null or "" gives 0, and non-numeric
            // text throws NumberFormatException; the other two getters follow the same rule.
            return TextUtils.isEmpty(cornerRadius) ? 0 : (Float.parseFloat(cornerRadius) / 2);
        }


        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : (Float.parseFloat(horizontalMargin) / 2);
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : (Float.parseFloat(marginTop) / 2);
        }
    }
}
