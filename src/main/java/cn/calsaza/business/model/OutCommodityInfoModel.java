/*
 * Describes an external product link parsed by Gson: the platform, the original url, and the mini
 * program original id, app id and page path. The last three come from the keys user_name, app_id
 * and other.
 */
package cn.calsaza.business.model;

import com.google.gson.annotations.SerializedName;

public class OutCommodityInfoModel {
    /**
     * 平台
     */
    private String platform;
    /**
     * 原url
     */
    private String url;

    /**
     * 小程序原始id
     */
    @SerializedName("user_name")

    private String miniProgramGhId;
    /**
     * 小程序appid
     */
    @SerializedName("app_id")
    private String miniProgramAppId;
    /**
     * 小程序页面的path
     */
    @SerializedName("other")
    private String path;

    /**
     * Names three platform strings. The platform field is not checked against them, so any other
     * value is stored unchanged and callers must compare it themselves.
     */
    public static final String PLATFORM_TAOBAO = "taobao";
    public static final String PLATFORM_JD = "jd";
    public static final String PLATFORM_PDD = "pdd";

    public String getMiniProgramAppId() {
        return miniProgramAppId;
    }

    public String getMiniProgramGhId() {
        return miniProgramGhId;
    }

    public String getPath() {
        return path;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }

    public void setMiniProgramAppId(String miniProgramAppId) {
        this.miniProgramAppId = miniProgramAppId;
    }

    public void setMiniProgramGhId(String miniProgramGhId) {
        this.miniProgramGhId = miniProgramGhId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
