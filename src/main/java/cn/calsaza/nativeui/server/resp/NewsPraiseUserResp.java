/*
 * Gson model of a user who liked or rewarded a news item or post, read from id, username, photo
 * and url. The setters for id, username and avatar let the app build such an entry itself.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A user who liked (or rewarded) a news item or post.
 */
public class NewsPraiseUserResp {

    private String id;
    private String username;
    @SerializedName("photo")
    private String avatar;
    /**
     * Only the server fills url; no setter writes it.
     */
    private String url;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
