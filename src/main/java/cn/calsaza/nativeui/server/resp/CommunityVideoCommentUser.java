package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * The user of a short video comment or of the comment it replies to.
 */
public class CommunityVideoCommentUser {

    private String username;
    @SerializedName("photo")
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }
}
