/*
 * Wraps the server's JSON for a home-page notification card and turns it into values for the
 * card's view and for the request that fetches its items. Nested parts (style, title, the list
 * arrays) are kept as raw JsonElement and parsed again with a fresh Gson on every getter call.
 * Nothing is cached, and each outer style getter parses the style object up to twice. Items come
 * either from dlistArr, already in RollNotification shape, or from listArr entries that are mapped
 * into RollNotification. getInterfaceParamList builds the query params for loading items from a
 * service chosen by msgType.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import app.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

public class CustomHomeNotificationCardResp {

    @SerializedName("articleType")
    private String articleType;

    /**
     * Kept raw so getArticleTypeList can return null for a missing or non-array value instead of
     * failing while the card is parsed.
     */
    @SerializedName("articleTypeArr")
    private JsonElement articleTypeListJE;

    @SerializedName("styletype")
    private int styleType;

    /**
     * Passed through unchanged as the orderby param for message types 1, 2 and 3.
     */
    @SerializedName("order")
    private String order;

    /**
     * Kept as text: it is sent unchanged as the type param, while getMsgType parses it to pick the
     * service.
     */
    @SerializedName("msgType")
    private String msgType;

    /**
     * Items already shaped like RollNotification; read by getNotificationList.
     */
    @SerializedName("dlistArr")
    private JsonElement notificationListJE;

    /**
     * Manually entered items; getManualAddNotificationList converts them into RollNotification.
     */
    @SerializedName("listArr")
    private JsonElement manualAddInfoListJE;

    @SerializedName("title")
    private JsonElement titleJE;

    /**
     * The style object, parsed into LayoutAttrsInfo on demand by getLayoutAttrs.
     */
    @SerializedName("style")
    private JsonElement layoutAttrsJE;

    /**
     * Sent unchanged as the pageSize param of getInterfaceParamList.
     */
    @SerializedName("listShow")
    private String showCount;

    @SerializedName("labShow")
    private boolean isShowTag;

    /**
     * One entry of listArr, read only through getManualAddNotificationList, which copies its
     * fields into a RollNotification.
     */
    public class ManualAddInfo {
        @SerializedName("lab")
        private String label;

        private String link;

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        private String text;

        public String getLabel() {
            return label;
        }

        public String getLink() {
            return link;
        }

        /**
         * Returns null unless linkInfo is a JSON object; otherwise parses it with a new Gson on
         * each call.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Static nested type, built by Gson from each dlistArr element or filled through its setters
     * from a ManualAddInfo; fields match JSON keys by name except pubdate.
     */
    public static class RollNotification {

        private String color;

        private String description;

        private String id;

        private String title;

        private String url;

        private String tag;

        /**
         * Publication time is kept as the server's string; no conversion is done here.
         */
        @SerializedName("pubdate")
        private String publishTimeMillis;

        /**
         * Has no SerializedName, so from JSON it is filled only by a linkInfoResp key; manual
         * entries get it from ManualAddInfo.getLinkInfo.
         */
        private CustomHomeLinkInfoResp linkInfoResp;

        public RollNotification() {
        }

        public String getColor() {
            return color;
        }

        public String getDescription() {
            return description;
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

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The title object; its colour sits one level down, inside a nested style object.
     */
    class TitleInfo {

        @SerializedName("image")
        private String image;

        private String text;

        private String type;

        @SerializedName("style")
        private JsonElement colorStyle;

        /**
         * Returns "" when style is absent, is not an object, or its color is null or empty; for
         * example {"color":"#ff0000"} gives "#ff0000".
         */
        public String getColor() {
            String titleColor = "";
            if (colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()) {
                JsonObject jsonObject = colorStyle.getAsJsonObject();
                JsonElement colorEle = jsonObject.get("color");
                if (colorEle != null && !colorEle.isJsonNull() && !TextUtils.isEmpty(colorEle.getAsString())) {
                    titleColor = colorEle.getAsString();
                }
            }
            return titleColor;
        }

        public JsonElement getColorStyle() {
            return colorStyle;
        }

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }

        /**
         * True only for a type of exactly "image"; a null or any other type gives false.
         */
        public boolean isShowImage() {
            return !TextUtils.isEmpty(type) && type.equals("image");
        }
    }

    /**
     * Numeric style values arrive as strings and are parsed each time they are read.
     */
    class LayoutAttrsInfo {

        private String bgColor;

        @SerializedName("borderRadius")
        private String borderRadius;

        @SerializedName("marginLeft")
        private String horizontalMargin;

        @SerializedName("marginTop")
        private String marginTop;

        @SerializedName("opacity")
        private String opacity;

        @SerializedName("labBgColor")
        private String tagBgColor;

        @SerializedName("labBgOpacity")
        private String tagBgOpacity;

        @SerializedName("labBorderColor")
        private String tagBorderColor;

        @SerializedName("labBorderOpacity")
        private String tagBorderOpacity;

        @SerializedName("labColor")
        private String tagColor;

        private String textColor;

        @SerializedName("fontSize")
        private String textSize;

        /**
         * Opacity is a percentage: empty gives 1 (fully opaque) and "80" gives 0.8. A non-numeric
         * string makes Float.parseFloat throw NumberFormatException.
         */
        public float getAlpha() {
            return TextUtils.isEmpty(opacity) ? 1 : Float.parseFloat(opacity) / 100;
        }

        public String getBgColor() {
            return bgColor;
        }

        /**
         * Sizes are halved: "24" gives 12 and empty gives 0. The same halving applies to the
         * margins and the font size below.
         */
        public float getBorderRadius() {
            return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
        }

        /**
         * Same percentage rule as getAlpha, applied to the tag background.
         */
        public float getTagBgAlpha() {
            return TextUtils.isEmpty(tagBgOpacity) ? 1 : Float.parseFloat(tagBgOpacity) / 100;
        }

        public String getTagBgColor() {
            return tagBgColor;
        }

        public float getTagBorderAlpha() {
            return TextUtils.isEmpty(tagBorderOpacity) ? 1 : Float.parseFloat(tagBorderOpacity) / 100;
        }

        public String getTagBorderColor() {
            return tagBorderColor;
        }

        public String getTagColor() {
            return tagColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public float getTextSize() {
            return TextUtils.isEmpty(textSize) ? 0 : Float.parseFloat(textSize) / 2;
        }
    }


    /**
     * Returns null unless style is a JSON object. Each call parses anew, so the outer getters that
     * call it twice also parse twice.
     */
    private LayoutAttrsInfo getLayoutAttrs() {
        if (layoutAttrsJE == null || layoutAttrsJE.isJsonNull() || !layoutAttrsJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(layoutAttrsJE, LayoutAttrsInfo.class);
    }

    /**
     * Same shape check as getLayoutAttrs, applied to the title object.
     */
    private TitleInfo getTitleInfo() {
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(titleJE, TitleInfo.class);
    }

    /**
     * Gives 0 when the style object is missing but 1 when style exists without opacity, so those
     * two cases render differently.
     */
    public float getAlpha() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getAlpha();
    }

    public String getArticleType() {
        return articleType;
    }

    /**
     * Returns null when articleTypeArr is missing or not an array. Null entries are skipped and
     * the rest are read with getAsString, so a number 5 becomes "5".
     */
    public List<String> getArticleTypeList() {
        if (articleTypeListJE == null || articleTypeListJE.isJsonNull() || !articleTypeListJE.isJsonArray()) {
            return null;
        }
        List<String> articleTypeList = new ArrayList<>();
        JsonArray jsonArray = articleTypeListJE.getAsJsonArray();
        for (JsonElement element : jsonArray) {
            if (element == null || element.isJsonNull()) {
                continue;
            }
            articleTypeList.add(element.getAsString());
        }
        return articleTypeList;
    }

    /**
     * Gives "" only when the style object itself is missing; a style without bgColor makes the
     * inner getter return null.
     */
    public String getBgColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getBgColor();
    }

    public float getBorderRadius() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getBorderRadius();
    }

    public float getHorizontalMargin() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getHorizontalMargin();
    }

    /**
     * Always starts with page=1, pageSize and the raw msgType as type. The switch then adds
     * orderby, service and action for types 1, 2 and 3, and type 3 also sends mold=0 and
     * articleType as typeid. Any other number returns just the three base params. An empty msgType
     * is sent as the raw value but still takes case 1.
     */
    public List<HttpParam> getInterfaceParamList() {
        List<HttpParam> paramList = new ArrayList<>();
        paramList.add(new HttpParam("page", "1"));
        paramList.add(new HttpParam("pageSize", showCount));
        paramList.add(new HttpParam("type", msgType));
        // getMsgType throws for non-numeric text, so a malformed msgType fails the whole call
        // before the list is returned.
        switch (getMsgType()) {
            case 1:
                paramList.add(new HttpParam("orderby", order));
                paramList.add(new HttpParam("service", "siteConfig"));
                paramList.add(new HttpParam("action", "notice"));
                break;
            case 2:
                paramList.add(new HttpParam("orderby", order));
                paramList.add(new HttpParam("service", "shop"));
                paramList.add(new HttpParam("action", "news"));
                break;
            case 3:
                paramList.add(new HttpParam("orderby", order));
                paramList.add(new HttpParam("service", "article"));
                paramList.add(new HttpParam("action", "alist"));
                paramList.add(new HttpParam("mold", "0"));
                paramList.add(new HttpParam("typeid", articleType));
                break;
        }
        return paramList;
    }

    /**
     * Returns null unless listArr is an array. Entries that are not objects are skipped, so an
     * array holding none of them gives an empty list.
     */
    public List<RollNotification> getManualAddNotificationList() {
        if (manualAddInfoListJE == null || manualAddInfoListJE.isJsonNull() || !manualAddInfoListJE.isJsonArray()) {
            return null;
        }
        List<RollNotification> notificationList = new ArrayList<>();
        JsonArray jsonArray = manualAddInfoListJE.getAsJsonArray();
        for (JsonElement element : jsonArray) {
            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                continue;
            }
            ManualAddInfo manualAddInfo = new Gson().fromJson(element, ManualAddInfo.class);
            RollNotification notification = new RollNotification();
            // Mapping: linkInfo becomes linkInfoResp, text becomes title, link becomes url and lab
            // becomes tag; color, id, description and publish time stay null.
            notification.setLinkInfoResp(manualAddInfo.getLinkInfo());
            notification.setTitle(manualAddInfo.getText());
            notification.setUrl(manualAddInfo.getLink());
            notification.setTag(manualAddInfo.getLabel());
            notificationList.add(notification);
        }
        return notificationList;
    }

    public float getMarginTop() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getMarginTop();
    }

    public int getMsgType() {
        // Empty or null defaults to type 1; "3" gives 3.
        return TextUtils.isEmpty(msgType) ? 1 : Integer.parseInt(msgType);
    }

    /**
     * Same null and skip rules as getManualAddNotificationList, but each object is parsed straight
     * into RollNotification.
     */
    public List<RollNotification> getNotificationList() {
        if (notificationListJE == null || notificationListJE.isJsonNull() || !notificationListJE.isJsonArray()) {
            return null;
        }
        List<RollNotification> notificationList = new ArrayList<>();
        JsonArray jsonArray = notificationListJE.getAsJsonArray();
        for (JsonElement element : jsonArray) {
            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                continue;
            }
            notificationList.add(new Gson().fromJson(element, RollNotification.class));
        }
        return notificationList;
    }

    public String getOrder() {
        return order;
    }

    public String getShowCount() {
        return showCount;
    }

    public int getStyleType() {
        return styleType;
    }


    /**
     * The tag alpha getters give 0 when style is missing, while the inner getters give 1 when only
     * the opacity key is missing.
     */
    public float getTagBgAlpha() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getTagBgAlpha();
    }

    public String getTagBgColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTagBgColor();
    }

    public float getTagBorderAlpha() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getTagBorderAlpha();
    }

    public String getTagBorderColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTagBorderColor();
    }

    public String getTagColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTagColor();
    }

    public String getTextColor() {
        return getLayoutAttrs() == null ? "" : getLayoutAttrs().getTextColor();
    }

    public float getTextSize() {
        return getLayoutAttrs() == null ? 0 : getLayoutAttrs().getTextSize();
    }

    /**
     * Gives "" when the title object is missing; a title without image still gives null.
     */
    public String getTitleImage() {
        return getTitleInfo() == null ? "" : getTitleInfo().getImage();
    }

    public String getTitleText() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    public String getTitleTextColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    public boolean isShowTag() {
        return isShowTag;
    }

    /**
     * False when the title object is missing or its type is not "image".
     */
    public boolean isTitleShowImage() {
        return getTitleInfo() != null && getTitleInfo().isShowImage();
    }
}
