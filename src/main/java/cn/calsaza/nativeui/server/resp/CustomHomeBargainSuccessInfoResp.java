package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * One line of the bargain (砍价) success ticker of the custom home.
 */
public class CustomHomeBargainSuccessInfoResp {

    @SerializedName("text")
    private String bargainSuccessInfo;

    public String getBargainSuccessInfo() {
        return bargainSuccessInfo;
    }
}
