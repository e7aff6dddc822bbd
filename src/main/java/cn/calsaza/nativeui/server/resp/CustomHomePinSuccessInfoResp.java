package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * One line of the group-buy (拼团) success ticker of the custom home.
 */
public class CustomHomePinSuccessInfoResp {

    @SerializedName("text")
    private String pinTuanSuccessInfo;

    public String getPinTuanSuccessInfo() {
        return pinTuanSuccessInfo;
    }
}
