/*
 * Holds the server-supplied display settings for the news style of home list item, as filled in by
 * Gson. It uses the same pattern as CustomHomeListInfoConfigResp: each section stays a raw
 * JsonElement, and getters guard against null, JsonNull and non-object values before reading a
 * single key. They return "", false or null when data is missing. Its sections are publish date,
 * read count, read icon, style and feed ad, plus the image ratio code.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class CustomHomeListNewsConfigResp {

    /**
     * This is the same "imgScale" code as in the info config, but getImageRatio here falls back to
     * 4f/3f rather than 1.
     */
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

    @SerializedName("pubDate")
    private JsonElement publishDateJE;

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

    /**
     * The JSON key "read" is stored in browseJE. Its icon is configured by the separate "readIcon"
     * section, not by an "iconColor" key as in the info config.
     */
    @SerializedName("read")
    private JsonElement browseJE;

    public String getBrowseColor(){
        String color = "";
        if (browseJE != null && !browseJE.isJsonNull() && browseJE.isJsonObject()) {
            JsonElement colorJE = browseJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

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
     * The "readIcon" section has its own "color" and "show", so the icon can be hidden or coloured
     * independently of the count text.
     */
    @SerializedName("readIcon")
    private JsonElement browseIconJE;

    public String getBrowseIconColor(){
        String color = "";
        if (browseIconJE != null && !browseIconJE.isJsonNull() && browseIconJE.isJsonObject()) {
            JsonElement colorJE = browseIconJE.getAsJsonObject().get("color");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    public boolean isShowBrowseIcon(){
        boolean isShow = false;
        if (browseIconJE != null && !browseIconJE.isJsonNull() && browseIconJE.isJsonObject()) {
            JsonElement showJE = browseIconJE.getAsJsonObject().get("show");
            if (showJE != null && !showJE.isJsonNull()){
                isShow = showJE.getAsBoolean();
            }
        }
        return isShow;
    }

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
     * Reads the "sourceColor" key from the shared "style" section, next to the general text
     * "color".
     */
    public String getMediaColor(){
        String color = "";
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonElement colorJE = styleJE.getAsJsonObject().get("sourceColor");
            if (colorJE != null && !colorJE.isJsonNull()){
                color = colorJE.getAsString();
            }
        }
        return color;
    }

    /**
     * Starts at 4f/3f, and only "2" (giving 1) or "4" (giving 1.5f) change it. Null, empty, "3"
     * and unknown codes such as "7" all return about 1.333.
     */
    public float getImageRatio() {
        float result = 4f/3f;
        if (!TextUtils.isEmpty(imageRatio)) {
            if ("2".equals(imageRatio)) {
                result = 1;
            } else if ("3".equals(imageRatio)) {
                result = 4f/3f;
            } else if ("4".equals(imageRatio)) {
                result = 1.5f;
            }
        }
        return result;
    }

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
     * Returns null rather than "" when flowAdv.android.placement_id is absent or "android" is not
     * an object, so callers must null-check it.
     */
    public String getExpressAdPositionId() {
        String positionId = null;
        if (expressAdJE != null && !expressAdJE.isJsonNull() && expressAdJE.isJsonObject()) {
            JsonElement androidJE = expressAdJE.getAsJsonObject().get("android");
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
