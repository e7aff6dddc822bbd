/*
 * Holds the server-supplied display settings for one style of home list item, as filled in by
 * Gson, and answers questions about them. Each section of the config (author, click count,
 * collect, share, style, publish date, phone, location, label, red envelope, ad grid, feed ad) is
 * kept as a raw JsonElement, and getters dig one key out of it on demand. Every getter runs the
 * same guard chain: field non-null, not JsonNull, a JSON object, then the key present and not
 * JsonNull. Any failed step gives a fallback: "" for text and colours, false for visibility, and
 * fixed numbers for size, alpha and ratio. Nothing is cached, so each call rereads the JSON.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The class has no constructor logic and no setters, so each field is set only by Gson from its
 * serialized key. A key missing from the response leaves its field null, and every getter treats
 * null as an absent section.
 */
public class CustomHomeListInfoConfigResp {

    //    作者从auth中获取，收藏从collect中获取，分享从share中获取，位置从location中获取，标签从label中获取
    @SerializedName("imgScale")
    private String imageRatio;
//    {
//        "android": {
//                placement_id  信息流广告Id
//        },
//                "show": true,
//    }
    @SerializedName("flowAdv")
    private JsonElement expressAdJE;

    /**
     * The "auth" section supplies the author colour and the author visibility flag.
     */
    @SerializedName("auth")
    private JsonElement authorJE;

    /**
     * Returns "" when the section or its "color" key is missing, so callers get an empty string
     * rather than null. A JSON number here comes back as its string form, but an array or object
     * value is not guarded against, and Gson's getAsString may throw on it.
     */
    public String getAuthorColor(){
        String color = "";
        if (authorJE != null && !authorJE.isJsonNull() && authorJE.isJsonObject()) {
            JsonElement colorJE = authorJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Defaults to hidden. A JSON string value goes through Gson's boolean parsing, so "true" gives
     * true and any other text gives false. A nested object value would throw.
     */
    public boolean isShowAuthor(){
        boolean isShow = false;
        if (authorJE != null && !authorJE.isJsonNull() && authorJE.isJsonObject()) {
            JsonElement showJE = authorJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * The JSON key "click" is stored in browseJE. The getters below read "iconColor", "color" and
     * "show" from this one object.
     */
    @SerializedName("click")
    private JsonElement browseJE;

    /**
     * This reads "iconColor", while getBrowseTextColor reads "color" from the same section, so the
     * icon and the text can be styled independently.
     */
    public String getBrowseIconColor(){
        String color = "";
        if (browseJE != null && !browseJE.isJsonNull() && browseJE.isJsonObject()) {
            JsonElement colorJE = browseJE.getAsJsonObject().get("iconColor");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public String getBrowseTextColor(){
        String color = "";
        if (browseJE != null && !browseJE.isJsonNull() && browseJE.isJsonObject()) {
            JsonElement colorJE = browseJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Gives false when "click" is absent, so the count stays hidden unless the server turns it on
     * explicitly.
     */
    public boolean isShowBrowse(){
        boolean isShow = false;
        if (browseJE != null && !browseJE.isJsonNull() && browseJE.isJsonObject()) {
            JsonElement showJE = browseJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * The collect section carries two colour pairs: plain "iconColor"/"color" and "has_"-prefixed
     * "has_iconColor"/"has_color", read by separate getters. It also holds "showText" and
     * "styletype".
     */
    @SerializedName("collect")
    private JsonElement collectJE;

    public String getCollectIconColor(){
        String color = "";
        if (collectJE != null && !collectJE.isJsonNull() && collectJE.isJsonObject()) {
            JsonElement colorJE = collectJE.getAsJsonObject().get("iconColor");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Reads the display text from "showText", or returns "" when it is absent.
     */
    public String getCollectText(){
        String txt = "";
        if (collectJE != null && !collectJE.isJsonNull() && collectJE.isJsonObject()) {
            JsonElement colorJE = collectJE.getAsJsonObject().get("showText");
            if (colorJE != null && !colorJE.isJsonNull()){
                txt = colorJE.getAsString();
            }
        }
        return txt;
    }

    public String getCollectTextColor(){
        String color = "";
        if (collectJE != null && !collectJE.isJsonNull() && collectJE.isJsonObject()) {
            JsonElement colorJE = collectJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * "styletype" is returned as a raw string. A JSON number 2 becomes "2", so callers must
     * compare against strings.
     */
    public String getCollectType(){
        String type = "";
        if (collectJE != null && !collectJE.isJsonNull() && collectJE.isJsonObject()) {
            JsonElement typeJE = collectJE.getAsJsonObject().get("styletype");
            if (typeJE != null && !typeJE.isJsonNull()){
                type = typeJE.getAsString();
            }
        }
        return type;
    }

    /**
     * Reads the "has_iconColor" key, not "iconColor". It falls back to "" independently of the
     * plain icon colour.
     */
    public String getCollectedIconColor(){
        String color = "";
        if (collectJE != null && !collectJE.isJsonNull() && collectJE.isJsonObject()) {
            JsonElement colorJE = collectJE.getAsJsonObject().get("has_iconColor");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Reads "has_color", the counterpart of the "color" key read by getCollectTextColor.
     */
    public String getCollectedTextColor(){
        String color = "";
        if (collectJE != null && !collectJE.isJsonNull() && collectJE.isJsonObject()) {
            JsonElement colorJE = collectJE.getAsJsonObject().get("has_color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * The share section uses the same key set as the other sections: "iconColor", "showText",
     * "color" and "show".
     */
    @SerializedName("share")
    private JsonElement shareJE;

    public String getShareIconColor(){
        String color = "";
        if (shareJE != null && !shareJE.isJsonNull() && shareJE.isJsonObject()) {
            JsonElement colorJE = shareJE.getAsJsonObject().get("iconColor");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public String getShareText(){
        String txt = "";
        if (shareJE != null && !shareJE.isJsonNull() && shareJE.isJsonObject()) {
            JsonElement colorJE = shareJE.getAsJsonObject().get("showText");
            if (colorJE != null && !colorJE.isJsonNull()){
                txt = colorJE.getAsString();
            }
        }
        return txt;
    }

    /**
     * Reads the text colour key "color", even though the method name lacks "Text".
     */
    public String getShareColor(){
        String color = "";
        if (shareJE != null && !shareJE.isJsonNull() && shareJE.isJsonObject()) {
            JsonElement colorJE = shareJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public boolean isShowShare(){
        boolean isShow = false;
        if (shareJE != null && !shareJE.isJsonNull() && shareJE.isJsonObject()) {
            JsonElement showJE = shareJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * The "style" section is shared by the whole item: "color" gives the general text colour and
     * "fontSize" the text size.
     */
    @SerializedName("style")
    private JsonElement styleJE;

    public String getTextColor(){
        String color = "";
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonElement colorJE = styleJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Returns 0f when the section, the key or its text is missing. The caller must handle a zero
     * size.
     */
    public float getTextSize(){
        float size = 0f;
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonElement sizeJE = styleJE.getAsJsonObject().get("fontSize");
            if (sizeJE != null && !sizeJE.isJsonNull()){
                // The size is read as a string, so both the JSON number 28 and the string "28"
                // work. Non-numeric text makes Float.parseFloat throw NumberFormatException.
                String t = sizeJE.getAsString();
                if (!TextUtils.isEmpty(t)) {
                    // The configured value is halved. For example, fontSize "28" gives 28 / 2 =
                    // 14.0f, and "30" gives 15.0f.
                    size = Float.parseFloat(t) / 2f;
                }
            }
        }
        return size;
    }

    /**
     * The "pubDate" section only carries a visibility flag and a colour.
     */
    @SerializedName("pubDate")
    private JsonElement publishDateJE;

    public boolean isShowPublishDate(){
        boolean isShow = false;
        if (publishDateJE != null && !publishDateJE.isJsonNull() && publishDateJE.isJsonObject()) {
            JsonElement showJE = publishDateJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    public String getPublishDateColor(){
        String color = "";
        if (publishDateJE != null && !publishDateJE.isJsonNull() && publishDateJE.isJsonObject()) {
            JsonElement colorJE = publishDateJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * The JSON key "tel" is stored in phoneJE. It carries "showText", "color", "iconColor" and
     * "styletype".
     */
    @SerializedName("tel")
    private JsonElement phoneJE;

    public String getPhoneText(){
        String txt = "";
        if (phoneJE != null && !phoneJE.isJsonNull() && phoneJE.isJsonObject()) {
            JsonElement colorJE = phoneJE.getAsJsonObject().get("showText");
            if (colorJE != null && !colorJE.isJsonNull()){
                txt = colorJE.getAsString();
            }
        }
        return txt;
    }

    public String getPhoneTextColor(){
        String color = "";
        if (phoneJE != null && !phoneJE.isJsonNull() && phoneJE.isJsonObject()) {
            JsonElement colorJE = phoneJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public String getPhoneIconColor(){
        String color = "";
        if (phoneJE != null && !phoneJE.isJsonNull() && phoneJE.isJsonObject()) {
            JsonElement colorJE = phoneJE.getAsJsonObject().get("iconColor");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Like getCollectType, this returns "styletype" as a string, or "" when it is absent.
     */
    public String getPhoneType(){
        String type = "";
        if (phoneJE != null && !phoneJE.isJsonNull() && phoneJE.isJsonObject()) {
            JsonElement typeJE = phoneJE.getAsJsonObject().get("styletype");
            if (typeJE != null && !typeJE.isJsonNull()){
                type = typeJE.getAsString();
            }
        }
        return type;
    }

    /**
     * The location section has an icon colour, a text colour and a visibility flag, but no text.
     */
    @SerializedName("location")
    private JsonElement locationJE;

    public String getLocationIconColor(){
        String color = "";
        if (locationJE != null && !locationJE.isJsonNull() && locationJE.isJsonObject()) {
            JsonElement colorJE = locationJE.getAsJsonObject().get("iconColor");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public String getLocationTextColor(){
        String color = "";
        if (locationJE != null && !locationJE.isJsonNull() && locationJE.isJsonObject()) {
            JsonElement colorJE = locationJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public boolean isShowLocation(){
        boolean isShow = false;
        if (locationJE != null && !locationJE.isJsonNull() && locationJE.isJsonObject()) {
            JsonElement showJE = locationJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * The JSON key "label" is stored in tagJE.
     */
    @SerializedName("label")
    private JsonElement tagJE;

    /**
     * Only the label section and the red envelope section provide a "bgColor" key.
     */
    public String getTagBgColor(){
        String bgColor = "";
        if (tagJE != null && !tagJE.isJsonNull() && tagJE.isJsonObject()) {
            JsonElement colorJE = tagJE.getAsJsonObject().get("bgColor");
            if (colorJE != null && !colorJE.isJsonNull()){
                bgColor = colorJE.getAsString();
            }
        }
        return bgColor;
    }

    public String getTagTextColor(){
        String color = "";
        if (tagJE != null && !tagJE.isJsonNull() && tagJE.isJsonObject()) {
            JsonElement colorJE = tagJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public boolean isShowTag(){
        boolean isShow = false;
        if (tagJE != null && !tagJE.isJsonNull() && tagJE.isJsonObject()) {
            JsonElement showJE = tagJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * The JSON key "hb" is stored in promotionRedEnvelopeJE. Besides the text, colours and "show",
     * it carries an "opacity" percentage.
     */
    @SerializedName("hb")
    private JsonElement promotionRedEnvelopeJE;

    public String getPromotionRedEnvelopeText(){
        String txt = "";
        if (promotionRedEnvelopeJE != null && !promotionRedEnvelopeJE.isJsonNull() && promotionRedEnvelopeJE.isJsonObject()) {
            JsonElement colorJE = promotionRedEnvelopeJE.getAsJsonObject().get("showText");
            if (colorJE != null && !colorJE.isJsonNull()){
                txt = colorJE.getAsString();
            }
        }
        return txt;
    }

    public String getPromotionRedEnvelopeTextColor(){
        String color = "";
        if (promotionRedEnvelopeJE != null && !promotionRedEnvelopeJE.isJsonNull() && promotionRedEnvelopeJE.isJsonObject()) {
            JsonElement colorJE = promotionRedEnvelopeJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public String getPromotionRedEnvelopeBgColor(){
        String color = "";
        if (promotionRedEnvelopeJE != null && !promotionRedEnvelopeJE.isJsonNull() && promotionRedEnvelopeJE.isJsonObject()) {
            JsonElement colorJE = promotionRedEnvelopeJE.getAsJsonObject().get("bgColor");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Defaults to 1f, fully opaque, when the section or "opacity" is missing. A missing value
     * therefore never makes the element transparent.
     */
    public float getPromotionRedEnvelopeAlpha(){
        float alpha = 1f;
        if (promotionRedEnvelopeJE != null && !promotionRedEnvelopeJE.isJsonNull() && promotionRedEnvelopeJE.isJsonObject()) {
            JsonElement colorJE = promotionRedEnvelopeJE.getAsJsonObject().get("opacity");
            if (colorJE != null && !colorJE.isJsonNull()){
                // Opacity is a percentage scaled to 0..1: 80 gives 0.8f and 100 gives 1.0f.
                // getAsFloat also accepts the string "80". The value is not clamped, so 150 would
                // give 1.5f.
                alpha = colorJE.getAsFloat() / 100f;
            }
        }
        return alpha;
    }

    public boolean isShowPromotionRedEnvelope(){
        boolean isShow = false;
        if (promotionRedEnvelopeJE != null && !promotionRedEnvelopeJE.isJsonNull() && promotionRedEnvelopeJE.isJsonObject()) {
            JsonElement showJE = promotionRedEnvelopeJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * The JSON key "advList" is stored in gridAdListJE. Only its "show" flag is read here.
     */
    @SerializedName("advList")
    private JsonElement gridAdListJE;

    public boolean isShowGridAd(){
        boolean isShow = false;
        if (gridAdListJE != null && !gridAdListJE.isJsonNull() && gridAdListJE.isJsonObject()) {
            JsonElement showJE = gridAdListJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * Maps the "imgScale" code to a float factor. "2" gives 1, "3" gives 4f/3f (about 1.333), "4"
     * gives 1.5f. Comparisons are on strings, so a null field simply falls through to the last
     * branch.
     */
    public float getImageRatio() {
        float result;
        if ("2".equals(imageRatio)) {
            result = 1;
        } else if ("3".equals(imageRatio)) {
            result = 4f/3f;
        } else if ("4".equals(imageRatio)) {
            result = 1.5f;
        } else {
            // Null, empty and any unrecognised code such as "1" or "5" all give 1. This differs
            // from CustomHomeListNewsConfigResp, whose fallback is 4f/3f.
            result = 1;
        }
        return result;
    }

    /**
     * Reads "show" at the top level of "flowAdv", independently of whether a placement id exists.
     * A true flag can coexist with a null id from getExpressAdPositionId.
     */
    public boolean isShowExpressAd(){
        boolean isShow = false;
        if (expressAdJE != null && !expressAdJE.isJsonNull() && expressAdJE.isJsonObject()) {
            JsonElement showJE = expressAdJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

    /**
     * Unlike the other string getters, this returns null, not "", when anything along
     * flowAdv.android.placement_id is missing, so callers must null-check it.
     */
    public String getExpressAdPositionId() {
        String positionId = null;
        if (expressAdJE != null && !expressAdJE.isJsonNull() && expressAdJE.isJsonObject()) {
            JsonElement androidJE = expressAdJE.getAsJsonObject().get("android");
            // The "android" value must itself be a JSON object. A string or array there yields
            // null instead of being read.
            if (androidJE != null && !androidJE.isJsonNull() && androidJE.isJsonObject()) {
                JsonElement placementIdJE = androidJE.getAsJsonObject().get("placement_id");
                if (placementIdJE != null && !placementIdJE.isJsonNull()) {
                    positionId = placementIdJE.getAsString();
                }
            }
        }
        return positionId;
    }
}
