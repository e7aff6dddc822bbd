package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A travel video of the travel home.
 */
public class TravelVideoResp {

    @SerializedName("litpic")
    private String cover;
    private String title;
    @SerializedName("photo")
    private String userAvatar;
    private String username;
    @SerializedName("click")
    private String viewCount;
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

    public String getUsername() {
        return username;
    }

    public String getViewCount() {
        return viewCount;
    }
}
