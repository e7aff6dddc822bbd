/*
 * Models the settings of a message-notification card on the mine page and converts its loosely
 * typed JSON into values a view can use directly. The "style" and "title" objects stay as raw JSON
 * and are deserialized afresh into LayoutAttrsInfo or TitleInfo on every getter call. When either
 * object is absent, the outer getters fall back to 0 or an empty string. Dimension strings from
 * the style are halved, and opacity is read as a percentage. isMsgManualAdd marks type 2, and
 * getManualAddNotificationList converts each "listArr" entry through ManualAddInfo into a
 * RollNotification.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面-消息通知组件响应
 */
public class BusinessMineMsgNotificationCardResp {

    /**
     * A numeric code kept as text; getMsgType defaults it to 1 when it is empty.
     */
    @SerializedName(value = "msgType")
    private String msgType;
    @SerializedName(value = "title")
    private JsonElement titleJE;
    @SerializedName(value = "style")
    private JsonElement layoutAttrsJE;
    /**
     * The top-level "splitLine" is parsed as an int position. It is distinct from the "splitLine"
     * key inside "style", which LayoutAttrsInfo reads as the divider colour.
     */
    @SerializedName(value = "splitLine")
    private String divider;
    /**
     * A count kept as text and parsed by getShowCountValue; an empty value gives 0, and
     * non-numeric text throws NumberFormatException.
     */
    @SerializedName("listShow")
    private String showCount;
    @SerializedName("listArr")
    private JsonElement manualAddInfoListJE;

    /**
     * Returns null when "style" is missing or not an object. Otherwise it builds a new
     * LayoutAttrsInfo on each call, because the parsed result is not cached.
     */
    private LayoutAttrsInfo getLayoutAttrs() {
        LayoutAttrsInfo layoutAttrsInfo = null;
        if (layoutAttrsJE == null || layoutAttrsJE.isJsonNull() || !layoutAttrsJE.isJsonObject()) {
            return layoutAttrsInfo;
        }
        Gson gson = new Gson();
        layoutAttrsInfo = gson.fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
        return layoutAttrsInfo;
    }

    private TitleInfo getTitleInfo(){
        TitleInfo info = null;
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
            return info;
        }
        Gson gson = new Gson();
        info = gson.fromJson(titleJE, TitleInfo.class);
        return info;
    }

    /**
     * A plain holder for one notification row. Gson fills "timestamp" into publishTimeMillis and
     * "body" into bodyJE, and the setters let getManualAddNotificationList build rows by hand.
     */
    public static class RollNotification  {
        private String id;
        private String date;
        private String title;
        private String url;
        private String state;
        @SerializedName("timestamp")
        private String publishTimeMillis;
        @SerializedName("body")
        private JsonElement bodyJE;

        /**
         * 消息跳转链接
         */
        private CustomHomeLinkInfoResp linkInfoResp;

        public JsonElement getBodyJE() {
            return bodyJE;
        }

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public CustomHomeLinkInfoResp getLinkInfoResp() {
            return linkInfoResp;
        }

        public String getPublishTimeMillis() {
            return publishTimeMillis;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBodyJE(JsonElement bodyJE) {
            this.bodyJE = bodyJE;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLinkInfoResp(CustomHomeLinkInfoResp linkInfoResp) {
            this.linkInfoResp = linkInfoResp;
        }

        public void setPublishTimeMillis(String publishTimeMillis) {
            this.publishTimeMillis = publishTimeMillis;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One hand-entered item from "listArr": display text, a plain link and an optional structured
     * "linkInfo" object.
     */
    public class ManualAddInfo{

        private String text;
        private String link;

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public String getLink() {
            return link;
        }
        /**
         * Returns null unless "linkInfo" is a JSON object, in which case it is mapped onto
         * CustomHomeLinkInfoResp.
         */
        public CustomHomeLinkInfoResp getLinkInfo(){
            CustomHomeLinkInfoResp linkInfoResp = null;
            if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) {
                return null;
            }
            Gson gson = new Gson();
            linkInfoResp = gson.fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            return linkInfoResp;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Returns 0 when "style" is absent, but LayoutAttrsInfo.getAlpha gives 1 when the style exists
     * without "opacity". A missing style and a missing opacity therefore produce different alpha
     * values.
     */
    public float getAlpha() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getAlpha();
    }

    public String getBgColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getBgColor();
    }

    public float getBorderBottomRadius() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getBorderBottomRadius();
    }

    public String getBorderColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getBorderColor();
    }

    public float getBorderSize() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getBorderSize();
    }

    public float getBorderTopRadius() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getBorderTopRadius();
    }

    public String getDividerColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getDividerColor();
    }

    /**
     * An empty or null "splitLine" gives 0; otherwise the text is parsed as an int, and
     * non-numeric text throws NumberFormatException.
     */
    public int getDividerPosition() {
        int postion = 0;
        if (TextUtils.isEmpty(divider)) {
            return postion;
        }
        postion = Integer.parseInt(divider);
        return postion;
    }

    public float getHorizontalMargin() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHorizontalMargin();
    }

    public float getHorizontalPadding() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHorizontalPadding();
    }

    public float getLayoutHeight() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHeight();
    }

    /**
     * Returns null when "listArr" is missing or not an array, and an empty list when it is an
     * empty array. Each object element becomes a RollNotification with its title from "text", its
     * url from "link" and its linkInfoResp from "linkInfo". The row's id, date, state, timestamp
     * and body stay null. Null and non-object elements are skipped.
     */
    public List<RollNotification> getManualAddNotificationList() {
        List<RollNotification> list = null;

        if (manualAddInfoListJE == null || manualAddInfoListJE.isJsonNull() || !manualAddInfoListJE.isJsonArray()) {
            return list;
        }
        list  = new ArrayList<>();
        for (JsonElement jsonElement : manualAddInfoListJE.getAsJsonArray()) {
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                continue;
            }
            Gson gson = new Gson();
            ManualAddInfo info = gson.fromJson(jsonElement,ManualAddInfo.class);
            RollNotification rollNotification = new RollNotification();
            rollNotification.setTitle(info.getText());
            rollNotification.setUrl(info.getLink());
            rollNotification.setLinkInfoResp(info.getLinkInfo());
            list.add(rollNotification);
        }
        return list;
    }

    public float getMarginTop() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getMarginTop();
    }

    /**
     * Defaults to 1 when the field is empty, so only an explicit "2" makes isMsgManualAdd true.
     */
    public int getMsgType() {
        int type = 1;
        if (TextUtils.isEmpty(msgType)) {
            return type;
        }
        type = Integer.parseInt(msgType);
        return type;
    }

    public int getShowCountValue() {
        int count = 0;
        if (TextUtils.isEmpty(showCount)) {
            return count;
        }
        count = Integer.parseInt(showCount);
        return count;
    }

    public String getTextColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTextColor();
    }

    /**
     * Returns an empty string only when "title" is absent; if the title object exists without
     * "image", the result is null.
     */
    public String getTitleImage() {
        return getTitleInfo() == null ? "" : getTitleInfo().getImage();
    }

    public String getTitleText() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public String getTitleTextColor(){
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    public boolean isMsgManualAdd() {
        return getMsgType() == 2;
    }

    /**
     * True only when "title" is an object whose "type" is exactly "image".
     */
    public boolean isTitleShowImage() {
        return getTitleInfo() != null && getTitleInfo().isShowImage();
    }

    class TitleInfo{
        @SerializedName("text")
        private String text;
        @SerializedName("image")
        private String image;
        @SerializedName("type")
        private String type;
        @SerializedName("style")
        private JsonElement colorStyle;

        /**
         * Reads "color" from the title's nested "style" object. Returns an empty string when the
         * style or the key is missing, or when the value is null or empty.
         */
        public String getColor(){
            String color = "";
            if (colorStyle == null || colorStyle.isJsonNull() || !colorStyle.isJsonObject()) {
                return color;
            }
            JsonElement jsonElement = colorStyle.getAsJsonObject().get("color");
            if (jsonElement == null || jsonElement.isJsonNull() || TextUtils.isEmpty(jsonElement.getAsString())) {
                return color;
            }
            color = jsonElement.getAsString();
            return color;
        }

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }

        public boolean isShowImage(){
            return !TextUtils.isEmpty(type) && type.equals("image");
        }
    }

    /**
     * Style values arrive as strings. Each dimension getter returns 0 for an empty value and
     * otherwise halves the parsed number, so "24" becomes 12. Opacity is a percentage, so "80"
     * becomes 0.8, and an empty value gives 1.
     */
    class LayoutAttrsInfo{
        @SerializedName("height")
        private String height;
        @SerializedName("splitLine")
        private String dividerColor;
        @SerializedName("borderRadiusBottom")
        private String borderBottomRadius;
        @SerializedName("borderRadiusTop")
        private String borderTopRadius;
        @SerializedName("borderColor")
        private String borderColor;
        @SerializedName("borderSize")
        private String borderSize;
        @SerializedName("opacity")
        private String opacity;
        @SerializedName("bgColor")
        private String bgColor;
        @SerializedName("marginTop")
        private String marginTop;
        @SerializedName("marginLeft")
        private String horizontalMargin;
        @SerializedName("paddingLeft")
        private String horizontalPadding;
        /**
         * Without a SerializedName, the default Gson naming matches this field to the JSON key
         * "textColor".
         */
        private String textColor;

        public float getAlpha(){
            return TextUtils.isEmpty(opacity) ? 1 : Float.parseFloat(opacity) / 100;
        }

        public String getBgColor() {
            return bgColor;
        }

        public float getBorderBottomRadius() {
            return TextUtils.isEmpty(borderBottomRadius) ? 0 : Float.parseFloat(borderBottomRadius) / 2;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public float getBorderSize() {
            return TextUtils.isEmpty(borderSize) ? 0 : Float.parseFloat(borderSize) / 2;
        }

        public float getBorderTopRadius() {
            return TextUtils.isEmpty(borderTopRadius) ? 0 : Float.parseFloat(borderTopRadius) / 2;
        }

        public String getDividerColor() {
            return dividerColor;
        }

        public float getHeight() {
            return TextUtils.isEmpty(height) ? 0 : Float.parseFloat(height) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        public float getHorizontalPadding() {
            return TextUtils.isEmpty(horizontalPadding) ? 0 : Float.parseFloat(horizontalPadding) / 2;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
        }

        public String getTextColor() {
            return textColor;
        }
    }
}
