package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A user who joined a group buy.
 */
public class TuanUserResp {

    @SerializedName("photo")
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
