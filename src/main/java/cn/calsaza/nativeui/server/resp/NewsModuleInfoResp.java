/*
 * Gson model for a news channel module: share texts, sale fields, reward settings and which
 * article kinds the module shows. Two fields keep raw JSON. getShowArticleTypes turns one into its
 * JSON text, and the canShow methods search that text for type keywords, while
 * getPresetRewardAmountList walks the other into a string list. The reward switch is stored
 * inverted, with 0 meaning open, and isRewardOpen and setIsRewardOpen translate between that int
 * and a boolean.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsModuleInfoResp {

    @SerializedName("rewardLimit")
    private String maxRewardAmount;

    @SerializedName("channelName")
    private String moduleTitle;

    @SerializedName("channelDomain")
    private String moduleUrl;

    // 打赏开关 0是1否
    @SerializedName("rewardSwitch")
    private int isRewardOpen;

    /**
     * Kept as a raw element so Gson accepts whatever shape the server sends; only
     * getPresetRewardAmountList interprets it, and only when it is an array.
     */
    @SerializedName("rewardOption")
    private JsonElement presetRewardAmountJE;
    private int saleState;
    private String saleSubTitle;
    private String saleTitle;
    @SerializedName("description")
    private String shareDesc;

    @SerializedName("sharePic")
    private String shareImage;

    @SerializedName("title")
    private String shareTitle;

    // 本模块要展示的文章类型，如[“pic”,”media”]，pic:图集 video：视频 media:媒体号 special:专题 short_video:短视频
    @SerializedName("articleTypeOption")
    private JsonElement showArticleTypesJE;

    /**
     * These are matched as plain substrings of the JSON text, not as whole array entries, so a
     * keyword that occurs inside another one needs the special handling shown in
     * canShowVideoArticle.
     */
    private final String TYPE_ARTICLE_ATLAS = "pic";
    private final String TYPE_ARTICLE_VIDEO = "video";
    private final String TYPE_ARTICLE_SHORT_VIDEO = "short_video";
    private final String TYPE_ARTICLE_MEDIA = "media";
    private final String TYPE_ARTICLE_SPECIFIC = "special";

    /**
     * Empty text, from a missing or JSON null element, gives false before contains runs; the same
     * guard opens every canShow method.
     */
    public boolean canShowAtlasArticle() {
        return !TextUtils.isEmpty(getShowArticleTypes()) && getShowArticleTypes().contains(TYPE_ARTICLE_ATLAS);
    }

    public boolean canShowMediaArticle() {
        return !TextUtils.isEmpty(getShowArticleTypes()) && getShowArticleTypes().contains(TYPE_ARTICLE_MEDIA);
    }

    public boolean canShowShortVideoArticle() {
        return !TextUtils.isEmpty(getShowArticleTypes()) && getShowArticleTypes().contains(TYPE_ARTICLE_SHORT_VIDEO);
    }

    public boolean canShowSpecificArticle() {
        return !TextUtils.isEmpty(getShowArticleTypes()) && getShowArticleTypes().contains(TYPE_ARTICLE_SPECIFIC);
    }

    /**
     * Removing "short_video" first keeps it from matching "video": ["short_video"] becomes [""]
     * and gives false, while ["video","short_video"] still contains "video" and gives true.
     */
    public boolean canShowVideoArticle() {
        return !TextUtils.isEmpty(getShowArticleTypes()) && getShowArticleTypes().replace(TYPE_ARTICLE_SHORT_VIDEO, "").contains(TYPE_ARTICLE_VIDEO);
    }

    public String getMaxRewardAmount() {
        return maxRewardAmount;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    /**
     * Returns null when the element is missing, JSON null or not an array, but returns an empty
     * list for []. JSON null entries are skipped and the rest are read with getAsString, so [10,
     * null, "20"] gives ["10", "20"].
     */
    public List<String> getPresetRewardAmountList() {
        if (presetRewardAmountJE != null && !presetRewardAmountJE.isJsonNull() && presetRewardAmountJE.isJsonArray()) {
            JsonArray presetRewardAmountArr = presetRewardAmountJE.getAsJsonArray();
            List<String> presetRewardAmountList = new ArrayList<>();
            for (JsonElement paramsJE : presetRewardAmountArr) {
                if (paramsJE != null && !paramsJE.isJsonNull()) {
                    presetRewardAmountList.add(paramsJE.getAsString());
                }
            }
            return presetRewardAmountList;
        }
        return null;
    }

    public int getSaleState() {
        return saleState;
    }

    public String getSaleSubTitle() {
        return saleSubTitle;
    }

    public String getSaleTitle() {
        return saleTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    // 模块要显示的文章类型
    public String getShowArticleTypes() {
        // toString gives compact JSON text such as ["pic","media"], not a joined list; an absent
        // or JSON null element gives "", so the canShow callers never receive null.
        return showArticleTypesJE != null && !showArticleTypesJE.isJsonNull() ? showArticleTypesJE.toString() : "";
    }

    /**
     * The flag is inverted: 0 means open and any other value means closed, so a response without
     * rewardSwitch counts as open because the int defaults to 0.
     */
    public boolean isRewardOpen() {
        return isRewardOpen == 0;
    }

    public void setIsRewardOpen(boolean isRewardOpen) {
        this.isRewardOpen = isRewardOpen ? 0 : 1;
    }

    public void setMaxRewardAmount(String maxRewardAmount) {
        this.maxRewardAmount = maxRewardAmount;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setPresetRewardAmountJE(JsonElement presetRewardAmountJE) {
        this.presetRewardAmountJE = presetRewardAmountJE;
    }

    public void setSaleState(int saleState) {
        this.saleState = saleState;
    }

    public void setSaleSubTitle(String saleSubTitle) {
        this.saleSubTitle = saleSubTitle;
    }

    public void setSaleTitle(String saleTitle) {
        this.saleTitle = saleTitle;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
