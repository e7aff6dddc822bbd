/*
 * Carries a module's share data, title, address and sale labels as parsed by Gson, with setters
 * for filling it by hand. Several fields take JSON keys that differ from their names. The keys
 * sharePic, description and title feed the share fields, and channelName and channelDomain feed
 * the module title and URL. The keys saleState, saleSubTitle and saleTitle map to fields of the
 * same names.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 模块数据类
 */
public class ModuleInfoResp {
    @SerializedName("sharePic")
    private String shareImage;
    @SerializedName("description")
    private String shareDesc;
    @SerializedName("title")
    private String shareTitle;
    @SerializedName("channelName")
    private String moduleTitle;
    @SerializedName("channelDomain")
    private String moduleUrl;
    /**
     * Only the value 1 turns on the special offer in isShowSpecialOffer; an absent key leaves the
     * default 0, which means no offer.
     */
    private int saleState;
    private String saleSubTitle;
    private String saleTitle;

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getModuleUrl() {
        return moduleUrl;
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

    public boolean isShowSpecialOffer() {
        return saleState == 1;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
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
