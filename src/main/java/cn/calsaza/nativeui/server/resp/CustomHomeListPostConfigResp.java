/*
 * Holds the post-card display configuration that Gson fills from a JSON object, and turns its
 * loosely typed sections into plain values for rendering. Apart from the image ratio string, each
 * section is kept as a raw JsonElement, so a section may arrive as an object, a primitive or JSON
 * null, or be absent, without failing deserialization. Each JsonElement accessor re-reads its
 * section on every call and falls back to false, an empty string, 0.0f or null when the section or
 * key is missing, JSON null or not an object. The instance keeps no other state, so its accessors
 * can be called in any order.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 此类主要用于 [自定义首页-列表] 发布信息卡片的配置
 */
@SuppressWarnings("unused")
public class CustomHomeListPostConfigResp {

    /**
     * Read only by getImageRatio as a string code; any value other than "2", "3" or "4", including
     * null, falls back to a 1.0 ratio.
     */
    @SerializedName("imgScale")
    private String imageRatioType;                  // 配图比例类型：2：1:1; 3: 4:3; 4: 3:2

    /**
     * Object section whose "color", "fontSize" and "authColor" keys are read by three getters.
     */
    @SerializedName("style")
    private JsonElement styleJE;                    // 样式

    /**
     * Expected to be an object with "show" and "color"; any other JSON shape makes both getters
     * return their defaults.
     */
    @SerializedName("conType")
    private JsonElement postCategoryJE;             // 发布类型

    /**
     * Object with a "show" flag and a nested "android" object that carries "placement_id".
     */
    @SerializedName("flowAdv")
    private JsonElement expressAdJE;                // 信息流广告

    /**
     * Only its "show" flag is read.
     */
    @SerializedName("advList")
    private JsonElement gridAdListJE;               // 网格广告

    /**
     * Object with "posi", "color" and "iconColor" keys.
     */
    @SerializedName("pubDate")
    private JsonElement publishDateJE;              // 发布时间

    @SerializedName("ip")
    private JsonElement ipAddressJE;                // IP地址

    @SerializedName("click")
    private JsonElement browseJE;                   // 浏览量

    @SerializedName("comment")
    private JsonElement commentJE;                  // 评论量

    /**
     * Object with "show", "color", "iconColor" and "has_color", one more color key than the other
     * counter sections.
     */
    @SerializedName("zan")
    private JsonElement upJE;                       // 点赞数

    /**
     * True only when conType is an object whose "show" is present, not JSON null and true; Gson
     * reads a primitive with Boolean.parseBoolean, so the string "true" counts, a number such as 1
     * gives false, and an object or array under "show" makes getAsBoolean throw.
     */
    public boolean isShowPostCategory() {
        if(postCategoryJE != null && !postCategoryJE.isJsonNull() && postCategoryJE.isJsonObject()){
            JsonElement showElement = postCategoryJE.getAsJsonObject().get("show");
            return showElement != null && !showElement.isJsonNull() && showElement.getAsBoolean();
        }
        return false;
    }

    /**
     * Returns the color text as given, without validation; a numeric value comes back in its
     * string form through getAsString.
     */
    public String getPostCategoryColor() {
        if(postCategoryJE != null && !postCategoryJE.isJsonNull() && postCategoryJE.isJsonObject()){
            JsonElement colorElement = postCategoryJE.getAsJsonObject().get("color");
            return colorElement != null && !colorElement.isJsonNull() ? colorElement.getAsString() : "";
        }
        return "";
    }

    /**
     * Reads style.color and gives "" when style is missing, null or not an object.
     */
    public String getTextColor() {
        if(styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()){
            JsonElement colorElement = styleJE.getAsJsonObject().get("color");
            return colorElement != null && !colorElement.isJsonNull() ? colorElement.getAsString() : "";
        }
        return "";
    }

    /**
     * Halves the configured size, so "fontSize": "28" or 28 yields 14.0f; a missing, null or empty
     * value yields 0.0f, and non-numeric text such as "big" makes Float.parseFloat throw
     * NumberFormatException.
     */
    public float getTitleTextSize() {
        if(styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()){
            JsonElement fontSizeElement = styleJE.getAsJsonObject().get("fontSize");
            return fontSizeElement != null && !fontSizeElement.isJsonNull() && !TextUtils.isEmpty(fontSizeElement.getAsString()) ? Float.parseFloat(fontSizeElement.getAsString())/2.0f : 0.0f;
        }
        return 0.0f;
    }

    /**
     * Same lookup as getTextColor, applied to the style.authColor key.
     */
    public String getAuthorColor() {
        if(styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()){
            JsonElement authColorElement = styleJE.getAsJsonObject().get("authColor");
            return authColorElement != null && !authColorElement.isJsonNull() ? authColorElement.getAsString() : "";
        }
        return "";
    }

    /**
     * Maps the code to a fractional ratio: "3" gives 4/3 ≈ 1.333, "4" gives 3/2 = 1.5, and "2",
     * null or an unknown code gives 1.0, so the result is never zero.
     */
    public float getImageRatio() {
        if("2".equals(imageRatioType)){
            return 1.0F;
        }
        if("3".equals(imageRatioType)){
            return 4.0F/3.0F;
        }
        if("4".equals(imageRatioType)){
            return 3.0F/2.0F;
        }
        return 1.0F;
    }

    /**
     * Same show-flag rule as isShowPostCategory, applied to flowAdv.
     */
    public boolean isShowExpressAd() {
        if(expressAdJE != null && !expressAdJE.isJsonNull() && expressAdJE.isJsonObject()){
            JsonElement showElement = expressAdJE.getAsJsonObject().get("show");
            return showElement != null && !showElement.isJsonNull() && showElement.getAsBoolean();
        }
        return false;
    }

    /**
     * Walks flowAdv, then android, then placement_id; unlike the color getters it returns null
     * rather than "" whenever any level is absent, JSON null or not an object.
     */
    public String getExpressAdPositionId() {
        if(expressAdJE != null && !expressAdJE.isJsonNull() && expressAdJE.isJsonObject()){
            JsonElement androidElement = expressAdJE.getAsJsonObject().get("android");
            // A string or array under "android" fails this check and the method falls through to
            // null.
            if(androidElement != null && !androidElement.isJsonNull() && androidElement.isJsonObject()){
                JsonElement placementIdElement = androidElement.getAsJsonObject().get("placement_id");
                return placementIdElement != null && !placementIdElement.isJsonNull() ? placementIdElement.getAsString() : null;
            }
        }
        return null;
    }

    /**
     * Reads advList.show only; no other advList content is exposed by this class.
     */
    public boolean isShowGridAd() {
        if(gridAdListJE != null && !gridAdListJE.isJsonNull() && gridAdListJE.isJsonObject()){
            JsonElement showElement = gridAdListJE.getAsJsonObject().get("show");
            return showElement != null && !showElement.isJsonNull() && showElement.getAsBoolean();
        }
        return false;
    }

    /**
     * Returns the raw "posi" string untouched; no mapping of its values is done here.
     */
    public String getPublishDatePosition() {
        if(publishDateJE != null && !publishDateJE.isJsonNull() && publishDateJE.isJsonObject()){
            JsonElement positionElement = publishDateJE.getAsJsonObject().get("posi");
            return positionElement != null && !positionElement.isJsonNull() ? positionElement.getAsString() : "";
        }
        return "";
    }

    public String getPublishDateColor() {
        if(publishDateJE != null && !publishDateJE.isJsonNull() && publishDateJE.isJsonObject()){
            JsonElement colorElement = publishDateJE.getAsJsonObject().get("color");
            return colorElement != null && !colorElement.isJsonNull() ? colorElement.getAsString() : "";
        }
        return "";
    }

    /**
     * The icon color is kept separate from the text color, so either may be empty on its own.
     */
    public String getPublishDateIconColor() {
        if(publishDateJE != null && !publishDateJE.isJsonNull() && publishDateJE.isJsonObject()){
            JsonElement iconColorElement = publishDateJE.getAsJsonObject().get("iconColor");
            return iconColorElement != null && !iconColorElement.isJsonNull() ? iconColorElement.getAsString() : "";
        }
        return "";
    }

    /**
     * Same show-flag rule, applied to the ip section.
     */
    public boolean isShowIPAddress() {
        if(ipAddressJE != null && !ipAddressJE.isJsonNull() && ipAddressJE.isJsonObject()){
            JsonElement showElement = ipAddressJE.getAsJsonObject().get("show");
            return showElement != null && !showElement.isJsonNull() && showElement.getAsBoolean();
        }
        return false;
    }

    public String getIPAddressColor() {
        if(ipAddressJE != null && !ipAddressJE.isJsonNull() && ipAddressJE.isJsonObject()){
            JsonElement colorElement = ipAddressJE.getAsJsonObject().get("color");
            return colorElement != null && !colorElement.isJsonNull() ? colorElement.getAsString() : "";
        }
        return "";
    }

    /**
     * Same show-flag rule, applied to the click section.
     */
    public boolean isShowBrowse() {
        if(browseJE != null && !browseJE.isJsonNull() && browseJE.isJsonObject()){
            JsonElement showElement = browseJE.getAsJsonObject().get("show");
            return showElement != null && !showElement.isJsonNull() && showElement.getAsBoolean();
        }
        return false;
    }

    public String getBrowseColor() {
        if(browseJE != null && !browseJE.isJsonNull() && browseJE.isJsonObject()){
            JsonElement colorElement = browseJE.getAsJsonObject().get("color");
            return colorElement != null && !colorElement.isJsonNull() ? colorElement.getAsString() : "";
        }
        return "";
    }

    /**
     * Same show-flag rule, applied to the comment section.
     */
    public boolean isShowComment() {
        if(commentJE != null && !commentJE.isJsonNull() && commentJE.isJsonObject()){
            JsonElement showElement = commentJE.getAsJsonObject().get("show");
            return showElement != null && !showElement.isJsonNull() && showElement.getAsBoolean();
        }
        return false;
    }

    public String getCommentColor() {
        if(commentJE != null && !commentJE.isJsonNull() && commentJE.isJsonObject()){
            JsonElement colorElement = commentJE.getAsJsonObject().get("color");
            return colorElement != null && !colorElement.isJsonNull() ? colorElement.getAsString() : "";
        }
        return "";
    }

    public String getCommentIconColor() {
        if(commentJE != null && !commentJE.isJsonNull() && commentJE.isJsonObject()){
            JsonElement iconColorElement = commentJE.getAsJsonObject().get("iconColor");
            return iconColorElement != null && !iconColorElement.isJsonNull() ? iconColorElement.getAsString() : "";
        }
        return "";
    }

    /**
     * Same show-flag rule, applied to the zan section.
     */
    public boolean isShowUp() {
        if(upJE != null && !upJE.isJsonNull() && upJE.isJsonObject()){
            JsonElement showElement = upJE.getAsJsonObject().get("show");
            return showElement != null && !showElement.isJsonNull() && showElement.getAsBoolean();
        }
        return false;
    }

    public String getUpColor() {
        if(upJE != null && !upJE.isJsonNull() && upJE.isJsonObject()){
            JsonElement colorElement = upJE.getAsJsonObject().get("color");
            return colorElement != null && !colorElement.isJsonNull() ? colorElement.getAsString() : "";
        }
        return "";
    }

    public String getUpIconColor() {
        if(upJE != null && !upJE.isJsonNull() && upJE.isJsonObject()){
            JsonElement iconColorElement = upJE.getAsJsonObject().get("iconColor");
            return iconColorElement != null && !iconColorElement.isJsonNull() ? iconColorElement.getAsString() : "";
        }
        return "";
    }

    /**
     * Reads "has_color", a third color key next to "color" and "iconColor", with the same ""
     * fallback.
     */
    public String getHasUpColor() {
        if(upJE != null && !upJE.isJsonNull() && upJE.isJsonObject()){
            JsonElement hasColorElement = upJE.getAsJsonObject().get("has_color");
            return hasColorElement != null && !hasColorElement.isJsonNull() ? hasColorElement.getAsString() : "";
        }
        return "";
    }

}
