/*
 * Wraps the JSON for an icon-grid card as raw Gson elements and turns them into display values on
 * demand. The btns object supplies both the icon list and the style of its text. The title, more,
 * style and qiandao objects are each deserialized by a new Gson into TitleInfo, MoreInfo,
 * LayoutAttrsInfo or CheckInInfo on every getter call. Nothing is cached, so getters that check
 * for null first parse twice. A missing or non-object section gives null, an empty string, zero,
 * false or a font size of 12, depending on the getter.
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

public class MineIconsCardResp {

    /**
     * Expected to be an object holding a "list" array of icons and a "style" object for their
     * text.
     */
    @SerializedName("btns")
    private JsonElement iconInfoElement;

    /**
     * Kept as a string and parsed by getColumn.
     */
    @SerializedName("column")
    private String column;

    @SerializedName("title")
    private JsonElement titleElement;

    @SerializedName("more")
    private JsonElement moreElement;

    @SerializedName("style")
    private JsonElement layoutAttrsElement;

    /**
     * Check-in section, parsed into CheckInInfo.
     */
    @SerializedName("qiandao")
    private JsonElement checkInElement;

    /**
     * Parses the check-in object twice, once to test for null and once to read show.
     */
    public boolean isShowCheckIn(){
        return getCheckInInfo() != null && getCheckInInfo().isShow();
    }

    /**
     * Empty when there is no check-in object, but null if the object has no icon key.
     */
    public String getCheckInIcon(){
        return getCheckInInfo() == null ? "" : getCheckInInfo().getIcon();
    }

    public String getCheckInTextColor(){
        return getCheckInInfo() == null ? "" : getCheckInInfo().getColor();
    }

    public String getCheckInBgColor(){
        return getCheckInInfo() == null ? "" : getCheckInInfo().getBgColor();
    }

    /**
     * Zero for a missing or empty value; otherwise parsed as a whole number, so "4" gives 4, while
     * "4.0" or other non-integer text throws NumberFormatException.
     */
    public int getColumn(){
        return TextUtils.isEmpty(column) ? 0 : Integer.parseInt(column);
    }

    public boolean isShowMore(){
        return getMoreInfo() != null && getMoreInfo().isShow();
    }

    public boolean isShowMoreArrow(){
        return getMoreInfo() != null && getMoreInfo().isShowArrow();
    }

    public String getMoreLink(){
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    public String getMoreText(){
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }

    public String getMoreTextColor(){
        return getMoreInfo() == null ? "" : getMoreInfo().getColor();
    }

    public String getIconsTitleColor(){
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    /**
     * Empty without a title object, null when the object has no text key.
     */
    public String getIconsTitle(){
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public boolean isShowIconsTitle(){
        return getTitleInfo() != null && getTitleInfo().isShow();
    }

    /**
     * Returns null when btns is not an object or its list is missing, JSON null or not an array;
     * otherwise returns a list, which may be empty. Non-object entries are skipped, and so is any
     * icon whose link contains "mobile.html". For example, a three-entry list whose second link
     * contains it yields two icons in their original order.
     */
    public List<IconInfo> getIconInfoList(){
        List<IconInfo> result = null;

        if(iconInfoElement != null && !iconInfoElement.isJsonNull() && iconInfoElement.isJsonObject()){
            JsonObject jsonObject = iconInfoElement.getAsJsonObject();
            if(!jsonObject.has("list")) return result;
            JsonElement listElement = jsonObject.get("list");
            if(listElement == null || listElement.isJsonNull() || !listElement.isJsonArray())
                return result;

            JsonArray jsonArray = listElement.getAsJsonArray();
            result = new ArrayList<>();
            for (JsonElement jsonElement : jsonArray){
                if(jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) continue;

                // A new Gson is built for each entry; each object becomes an IconInfo bound by its
                // text, link and icon keys.
                Gson gson = new Gson();
                IconInfo iconInfo = gson.fromJson(jsonElement,IconInfo.class);

                String link = iconInfo == null ? "" : iconInfo.getLink();
                // A plain substring test, so "mobile.html" anywhere in the link drops the icon.
                if(!TextUtils.isEmpty(link) && link.contains("mobile.html")) continue;

                result.add(iconInfo);
            }
        }

        return result;
    }

    /**
     * Reads btns.style.color: null when btns is not an object, an empty string when style or color
     * is missing, otherwise the color as given.
     */
    public String getIconInfoTextColor(){
        String result = null;
        if(iconInfoElement != null && !iconInfoElement.isJsonNull() && iconInfoElement.isJsonObject()){

            result = "";
            JsonObject jsonObject = iconInfoElement.getAsJsonObject();
            if(jsonObject.has("style")){
                JsonElement styleElement = jsonObject.get("style");

                if(styleElement != null && !styleElement.isJsonNull() && styleElement.isJsonObject()){
                    JsonObject styleObj = styleElement.getAsJsonObject();
                    if(styleObj.has("color") && styleObj.get("color") != null && !styleObj.get("color").isJsonNull()) {
                        result = styleObj.get("color").getAsString();
                    }
                }
            }

        }
        return result;
    }

    /**
     * Defaults to 12; a btns.style.fontSize value is halved and truncated, so "26" gives 13 and
     * "27" also gives 13. Non-numeric text throws NumberFormatException.
     */
    public int getIconInfoTextSize(){
        int result = 12;
        if(iconInfoElement != null && !iconInfoElement.isJsonNull() && iconInfoElement.isJsonObject()){
            String size = "";
            JsonObject jsonObject = iconInfoElement.getAsJsonObject();
            if(jsonObject.has("style")){
                JsonElement styleElement = jsonObject.get("style");

                if(styleElement != null && !styleElement.isJsonNull() && styleElement.isJsonObject()){
                    JsonObject styleObj = styleElement.getAsJsonObject();
                    if(styleObj.has("fontSize") && styleObj.get("fontSize") != null && !styleObj.get("fontSize").isJsonNull()) {
                        size = styleObj.get("fontSize").getAsString();
                    }
                }
            }
            if(!TextUtils.isEmpty(size)){
                result = (int)(Float.parseFloat(size) / 2f);
            }
        }
        return result;
    }


    /**
     * Deserializes the style object anew on every call; each layout getter below calls it twice.
     */
    public LayoutAttrsInfo getLayoutAttrsInfo(){
        LayoutAttrsInfo result = null;
        if(layoutAttrsElement != null && !layoutAttrsElement.isJsonNull() && layoutAttrsElement.isJsonObject()){
            Gson gson = new Gson();
            result = gson.fromJson(layoutAttrsElement,LayoutAttrsInfo.class);
        }
        return  result;
    }

    /**
     * Null rather than empty when there is no style object.
     */
    public String getLayoutBgColor(){
        return getLayoutAttrsInfo() == null ? null : getLayoutAttrsInfo().getBgColor();
    }

    public float getLayoutCornerRadius(){
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCornerRadius();
    }

    public float getLayoutMarginTop(){
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    public float getLayoutHorizontalMargin(){
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public String getLayoutBgImage(){
        return getLayoutAttrsInfo() == null ? null : getLayoutAttrsInfo().getBgImage();
    }

    /**
     * Null unless qiandao is a JSON object.
     */
    public CheckInInfo getCheckInInfo(){
        CheckInInfo result = null;
        if(checkInElement != null && !checkInElement.isJsonNull() && checkInElement.isJsonObject()){
            Gson gson = new Gson();
            result = gson.fromJson(checkInElement,CheckInInfo.class);
        }
        return  result;
    }

    public TitleInfo getTitleInfo(){
        TitleInfo result = null;
        if(titleElement != null && !titleElement.isJsonNull() && titleElement.isJsonObject()){
            Gson gson = new Gson();
            result = gson.fromJson(titleElement,TitleInfo.class);
        }
        return  result;
    }



    public MoreInfo getMoreInfo(){
        MoreInfo result = null;
        if(moreElement != null && !moreElement.isJsonNull() && moreElement.isJsonObject()){
            Gson gson = new Gson();
            result = gson.fromJson(moreElement,MoreInfo.class);
        }
        return  result;
    }


    /**
     * Style values stored as strings; the numeric getters parse and halve them and return 0 when a
     * value is empty.
     */
    class LayoutAttrsInfo {

        @SerializedName("bg_color")
        private String bgColor;

        @SerializedName("bg_image")
        private String bgImage;

        @SerializedName("borderRadius")
        private String cornerRadius;

        @SerializedName("marginTop")
        private String marginTop;

        /**
         * The left margin alone serves as the horizontal margin.
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;

        public String getBgColor() {
            return bgColor;
        }

        /**
         * For example, "16" gives 8.0; non-numeric text throws NumberFormatException.
         */
        public float getCornerRadius() {
            return TextUtils.isEmpty(cornerRadius) ? 0 : Float.parseFloat(cornerRadius) / 2f;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2f;
        }

        public String getBgImage() {
            return bgImage;
        }
    }

    /**
     * Show and style are kept as raw elements, so show may be a boolean, a number or a string.
     */
    class TitleInfo{

        @SerializedName("show")
        private JsonElement isShowJE;

        @SerializedName("style")
        private JsonElement colorStyle;

        private String text;


        public String getText() {
            return text;
        }

        public boolean isShow(){
            // True for the boolean true, the string "true" in any case, or 1 as a number or
            // string. For 1, getAsBoolean gives false and the "1" comparison decides.
            return isShowJE != null && !isShowJE.isJsonNull() && (isShowJE.getAsBoolean() || !TextUtils.isEmpty(isShowJE.getAsString()) && isShowJE.getAsString().equals("1"));
        }

        public String getColor(){
            String result = "";
            if(colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()){
                JsonObject jsonObject = colorStyle.getAsJsonObject();
                if(jsonObject.has("color") && jsonObject.get("color") != null && !jsonObject.get("color").isJsonNull()){
                    result = jsonObject.get("color").getAsString();
                }
            }
            return result;
        }

        /**
         * Exposes the raw style element, which getColor reads for its color key.
         */
        public JsonElement getColorStyle() {
            return colorStyle;
        }
    }

    /**
     * Adds a link, a label text and the "arr" arrow flag to the same show and style handling as
     * TitleInfo.
     */
    class MoreInfo{

        @SerializedName("show")
        private JsonElement isShowJE;

        @SerializedName("style")
        private JsonElement colorStyle;

        @SerializedName("arr")
        private String isShowArrow;

        private String link;

        private String text;

        public boolean isShow(){
            return isShowJE != null && !isShowJE.isJsonNull() && (isShowJE.getAsBoolean() || !TextUtils.isEmpty(isShowJE.getAsString()) && isShowJE.getAsString().equals("1"));
        }

        /**
         * Only the exact string "1" shows the arrow; values such as "true" or "0" hide it.
         */
        public boolean isShowArrow() {
            return !TextUtils.isEmpty(isShowArrow) && isShowArrow.equals("1");
        }

        public String getColor(){
            String result = "";
            if(colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()){
                JsonObject jsonObject = colorStyle.getAsJsonObject();
                if(jsonObject.has("color") && jsonObject.get("color") != null && !jsonObject.get("color").isJsonNull()){
                    result = jsonObject.get("color").getAsString();
                }
            }
            return result;
        }

        public JsonElement getColorStyle() {
            return colorStyle;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Check-in button settings: a show flag, an icon, and a style object that gives both a
     * background color and a text color.
     */
    class CheckInInfo{

        @SerializedName("show")
        private JsonElement isShowJE;

        @SerializedName("style")
        private JsonElement colorStyle;

        private String icon;

        public boolean isShow(){
            return isShowJE != null && !isShowJE.isJsonNull() && (isShowJE.getAsBoolean() || !TextUtils.isEmpty(isShowJE.getAsString()) && isShowJE.getAsString().equals("1"));
        }

        /**
         * Reads style.background; empty when style is not an object or the key is missing or JSON
         * null.
         */
        public String getBgColor(){
            String result = "";
            if(colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()){
                JsonObject jsonObject = colorStyle.getAsJsonObject();
                if(jsonObject.has("background") && jsonObject.get("background") != null && !jsonObject.get("background").isJsonNull()){
                    result = jsonObject.get("background").getAsString();
                }
            }
            return result;
        }

        public String getColor(){
            String result = "";
            if(colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()){
                JsonObject jsonObject = colorStyle.getAsJsonObject();
                if(jsonObject.has("color") && jsonObject.get("color") != null && !jsonObject.get("color").isJsonNull()){
                    result = jsonObject.get("color").getAsString();
                }
            }
            return result;
        }

        public JsonElement getColorStyle() {
            return colorStyle;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Replaces the style element that both getBgColor and getColor read.
         */
        public void setColorStyle(JsonElement colorStyle) {
            this.colorStyle = colorStyle;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * The only public nested type, so code outside the package can use the items returned by
     * getIconInfoList; its fields bind to the JSON keys text, link and icon.
     */
    public class IconInfo{

        private String text;

        private String link;

        private String icon;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setText(String text) {
            this.text = text;
        }
    }



}
