/*
 * Reads the bottom list card of the "my page" from a Gson-parsed response, keeping each JSON
 * section as a raw JsonElement and turning it into typed values only when a getter asks. Layout
 * getters go through getLayoutAttrsInfo, check-in getters through getCheckInInfo, and the rows
 * through getListNavInfoList. Each of these builds a new object from the stored element on every
 * call, so nothing is cached and the element fields are the only state. Absent or null sections
 * give defaults: 0 for sizes, null or "" for strings, false for flags and null for the list.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面底部列表类型的卡片
 */
public class MineListNavCardResp {

    @SerializedName("list")
    private JsonElement listInfoElement; //导航列表数据

    @SerializedName("splitLine")
    private JsonElement isShowDividerJE; //列表项是否需要分割线

    @SerializedName("iconShow")
    private JsonElement isShowListIconJE; //列表项左侧是否需要展示Icon

    @SerializedName("style")
    private JsonElement layoutAttrsElement; //布局属性

    @SerializedName("qiandao")
    private JsonElement checkInElement; //签到数据

    /**
     * Object whose "color" key getTipTextColor reads; any other shape yields "".
     */
    @SerializedName("tipStyle")
    private JsonElement tipStyleElement;


    /**
     * Each layout getter calls getLayoutAttrsInfo twice, so "style" is parsed twice per call. When
     * it is absent the numeric getters give 0 and getLayoutTextColor gives null, not "".
     */
    public float getListNavHeight(){
        return getLayoutAttrsInfo()==null?0:getLayoutAttrsInfo().getListNavHeight();
    }

    public String getLayoutTextColor(){
        return getLayoutAttrsInfo()==null?null:getLayoutAttrsInfo().getTextColor();
    }

    public float getLayoutCornerRadius(){
        return getLayoutAttrsInfo()==null?0:getLayoutAttrsInfo().getCornerRadius();
    }

    public float getLayoutHorizontalMargin(){
        return getLayoutAttrsInfo()==null?0:getLayoutAttrsInfo().getHorizontalMargin();
    }

    public float getLayoutMarginTop(){
        return getLayoutAttrsInfo()==null?0:getLayoutAttrsInfo().getMarginTop();
    }

    public List<ListNavInfo> getListNavInfoList() {
        // Returns null when "list" is absent, null or not an array, but an empty list when the
        // array holds no objects, so callers must handle both.
        if (listInfoElement == null || listInfoElement.isJsonNull() || !listInfoElement.isJsonArray()) {
            return null;
        }
        List<ListNavInfo> itemInfoList = null;
        JsonArray jsonArray = listInfoElement.getAsJsonArray();
        itemInfoList = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            // Nulls and non-object entries such as strings are skipped, so the result can be
            // shorter than the array: [{"text":"a"}, 3] gives one item.
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                continue;
            }
            Gson gson = new Gson();
            ListNavInfo listNavInfo = gson.fromJson(jsonElement, ListNavInfo.class);
            itemInfoList.add(listNavInfo);
        }
        return itemInfoList;
    }

    public LayoutAttrsInfo getLayoutAttrsInfo() {
        if (layoutAttrsElement == null || layoutAttrsElement.isJsonNull() || !layoutAttrsElement.isJsonObject()) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(layoutAttrsElement, LayoutAttrsInfo.class);
    }

    /**
     * Each of the four check-in getters below calls this twice and returns false or "" when
     * "qiandao" is absent.
     */
    public CheckInInfo getCheckInInfo() {
        if (checkInElement == null || checkInElement.isJsonNull() || !checkInElement.isJsonObject()) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(checkInElement, CheckInInfo.class);
    }

    public boolean isShowCheckIn() {
        return getCheckInInfo() == null ? false : getCheckInInfo().isShow();
    }

    public String getCheckInBgColor(){
        return getCheckInInfo() == null ? "" : getCheckInInfo().getBgColor();
    }

    public String getCheckInTextColor(){
        return getCheckInInfo() == null ? "" : getCheckInInfo().getColor();
    }

    public String getCheckInIcon() {
        // This can still be null when the object has no "icon" key, since Gson leaves the field
        // unset.
        return getCheckInInfo() == null ? "" : getCheckInInfo().getIcon();
    }


    /**
     * 列表项是否需要显示列表项分割线
     */
    public boolean isShowDivider() {
        // True for a JSON true or the text "true" (getAsBoolean parses text case-insensitively),
        // or for the number or string 1, since getAsString then yields "1". False for 0, "0" or
        // other text, and an object value makes getAsBoolean throw.
        return isShowDividerJE != null && !isShowDividerJE.isJsonNull() && (isShowDividerJE.getAsBoolean() || (!TextUtils.isEmpty(isShowDividerJE.getAsString()) && isShowDividerJE.getAsString().equals("1")));
    }

    /**
     * 列表项左侧是否显示图片
     */
    public boolean isShowListIcon() {
        // Same rule as isShowDivider: true, "true", 1 or "1" show the icon.
        return isShowListIconJE != null && !isShowListIconJE.isJsonNull() && (isShowListIconJE.getAsBoolean() || (!TextUtils.isEmpty(isShowListIconJE.getAsString()) && isShowListIconJE.getAsString().equals("1")));
    }




    public String getTipTextColor(){
        String textColor = "";
        // "" is returned both when "tipStyle" is not an object and when it has no non-null
        // "color".
        if (tipStyleElement == null || tipStyleElement.isJsonNull() || !tipStyleElement.isJsonObject()){
            return textColor;
        }
        JsonObject tipStyleJO = tipStyleElement.getAsJsonObject();
        if (tipStyleJO.has("color") && tipStyleJO.get("color")!=null && !tipStyleJO.get("color").isJsonNull()){
            textColor = tipStyleJO.get("color").getAsString();
        }
        return textColor;
    }

    /**
     * One nav row built by Gson from a "list" entry; link, text and icon are plain strings, while
     * "tip" stays raw for the two tip getters.
     */
    public class ListNavInfo {
        private String link;
        private String text; //导航项
        private String icon;//导航项icon地址

        @SerializedName("tip")
        private JsonElement tipElement;

        public boolean isShowTip(){
            boolean showTip = false;
            if (tipElement == null || tipElement.isJsonNull() || !tipElement.isJsonObject()){
                return showTip;
            }
            JsonObject tipJO = tipElement.getAsJsonObject();
            // Unlike the card's flags, only getAsBoolean decides here, so 1 or "1" leaves the tip
            // hidden and only true or "true" shows it.
            if (tipJO.has("show") && tipJO.get("show")!=null && !tipJO.get("show").isJsonNull()){
                showTip = tipJO.get("show").getAsBoolean();
            }
            return showTip;
        }

        public String getTipContent(){
            String tipContent = "";
            // "" when "tip" is not an object or lacks a non-null "text".
            if (tipElement == null || tipElement.isJsonNull() || !tipElement.isJsonObject()){
                return tipContent;
            }
            JsonObject tipJO = tipElement.getAsJsonObject();
            if (tipJO.has("text") && tipJO.get("text")!=null && !tipJO.get("text").isJsonNull()){
                tipContent = tipJO.get("text").getAsString();
            }
            return tipContent;
        }

        public JsonElement getTipElement(){
            return tipElement;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTipElement(JsonElement tipElement){
            this.tipElement = tipElement;
        }


        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    /**
     * Check-in settings parsed from "qiandao"; its "style" object carries "background" and
     * "color".
     */
    class CheckInInfo {
        private String icon; //签到图标

        @SerializedName("show")
        private JsonElement isShowJE; //是否显示签到信息

        @SerializedName("style")
        private JsonElement colorStyle;

        public boolean isShow() {
            // Same flag rule as isShowDivider: true, "true", 1 or "1" count as shown.
            return isShowJE != null && !isShowJE.isJsonNull() && (isShowJE.getAsBoolean() || (!TextUtils.isEmpty(isShowJE.getAsString()) && isShowJE.getAsString().equals("1")));
        }


        public String getBgColor(){
            String bgColor = "";
            // Both colour getters return "" when "style" is not an object or the key is missing or
            // null.
            if (colorStyle == null || colorStyle.isJsonNull() || !colorStyle.isJsonObject()){
                return bgColor;
            }
            JsonObject colorJO = colorStyle.getAsJsonObject();
            if (colorJO.has("background") && colorJO.get("background")!=null && !colorJO.get("background").isJsonNull()){
                bgColor = colorJO.get("background").getAsString();
            }
            return bgColor;
        }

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


        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * 布局中的公共属性
     */
    class LayoutAttrsInfo {
        /**
         * "color" is returned unchanged as text; only the four size fields below are converted and
         * halved.
         */
        @SerializedName("color")
        private String textColor; //文本颜色值

        @SerializedName("borderRadius")
        private String cornerRadius; //圆角信息

        @SerializedName("lineHeight")
        private String listNavHeight; //列表项高度

        @SerializedName("marginLeft")
        private String horizontalMargin; //左右间隔

        @SerializedName("marginTop")
        private String marginTop; //上间隔

        public String getTextColor() {
            return textColor;
        }

        public float getCornerRadius() {
            // Halves the configured value: "24" gives 12.0, null or "" gives 0, and non-numeric
            // text makes Float.parseFloat throw NumberFormatException; the other three size
            // getters follow the same rule.
            return TextUtils.isEmpty(cornerRadius) ? 0 : (Float.parseFloat(cornerRadius) / 2);
        }

        public float getListNavHeight() {
            return TextUtils.isEmpty(listNavHeight) ? 0 : (Float.parseFloat(listNavHeight) / 2);
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : (Float.parseFloat(horizontalMargin) / 2);
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : (Float.parseFloat(marginTop) / 2);
        }
    }

}
