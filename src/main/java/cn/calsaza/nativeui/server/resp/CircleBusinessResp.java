package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A nearby business of the circle's nearby tab.
 */
public class CircleBusinessResp {

    @SerializedName("litpic")
    private String cover;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
