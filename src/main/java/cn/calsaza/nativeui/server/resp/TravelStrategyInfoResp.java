package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A travel guide (攻略) of the travel home.
 */
public class TravelStrategyInfoResp {

    @SerializedName("litpic")
    private String cover;
    private String title;
    @SerializedName("photo")
    private String userAvatar;
    @SerializedName("username")
    private String userName;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }
}
