/*
 * Gson model of a user who liked a circle dynamic, holding only the user id and avatar read from
 * the keys userid and photo.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A user who liked a circle dynamic.
 */
public class CircleUpperResp {

    @SerializedName("userid")
    private String userId;
    @SerializedName("photo")
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }
}
