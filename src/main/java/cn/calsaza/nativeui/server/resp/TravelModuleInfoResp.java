/*
 * Holds a travel module's title and link, its share title, description and image, and a display
 * flag plus link for each of the two ticket types, all filled by Gson from the JSON keys in the
 * annotations. The two flags arrive as strings, and only isShowAirTicket and isShowRailwayTicket
 * turn them into booleans, counting just the exact string "1" as true.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 整个模块信息，包含分享内容
 */
public class TravelModuleInfoResp {
    @SerializedName("channelName")
    private String moduleTitle;
    @SerializedName("channelDomain")
    private String moduleUrl;
    @SerializedName("title")
    private String shareTitle;
    @SerializedName("description")
    private String shareDesc;
    @SerializedName("sharePic")
    private String shareImage;
    /**
     * Raw flag string, kept as a String so any server value deserializes; isShowRailwayTicket
     * gives the boolean view.
     */
    @SerializedName("travelTrainCheck")
    private String showRailwayTicket;
    @SerializedName("travelPlaneCheck")
    private String showAirTicket;
    @SerializedName("travelTrainTouchUrl")
    private String railwayTicketUrl;
    @SerializedName("travelPlaneTouchUrl")
    private String airTicketUrl;

    public String getAirTicketUrl() {
        return airTicketUrl;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public String getRailwayTicketUrl() {
        return railwayTicketUrl;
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

    public boolean isShowAirTicket() {
        // Null, empty, "0" or any value other than exactly "1" yields false; the isEmpty check
        // comes first so equals is never called on null.
        return !TextUtils.isEmpty(showAirTicket) && showAirTicket.equals("1");
    }

    public boolean isShowRailwayTicket() {
        return !TextUtils.isEmpty(showRailwayTicket) && showRailwayTicket.equals("1");
    }

    public void setAirTicketUrl(String airTicketUrl) {
        this.airTicketUrl = airTicketUrl;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setRailwayTicketUrl(String railwayTicketUrl) {
        this.railwayTicketUrl = railwayTicketUrl;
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

    /**
     * Takes the raw string, not a boolean, so a caller must pass "1" for isShowAirTicket to return
     * true.
     */
    public void setShowAirTicket(String showAirTicket) {
        this.showAirTicket = showAirTicket;
    }

    public void setShowRailwayTicket(String showRailwayTicket) {
        this.showRailwayTicket = showRailwayTicket;
    }
}
