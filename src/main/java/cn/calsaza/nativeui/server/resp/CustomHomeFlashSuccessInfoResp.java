package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * One line of the flash sale success ticker of the custom home.
 */
public class CustomHomeFlashSuccessInfoResp {

    @SerializedName("text")
    private String flashSuccessInfo;

    public String getFlashSuccessInfo() {
        return flashSuccessInfo;
    }
}
