/*
 * Holds one banner item whose image comes from "path". The raw "linkInfo" JSON is parsed into a
 * CustomHomeLinkInfoResp by a new Gson on each getLinkInfo call, which returns null unless that
 * value is a JSON object.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 首页自定义横幅item响应数据
 */
public class CustomHomeBannerResp {

    @SerializedName("path")
    private String image;
    private String link;
    @SerializedName("linkInfo")
    private JsonElement linkInfoJE;
    private String text;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public CustomHomeLinkInfoResp getLinkInfo() {
        if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
    }

    public String getText() {
        return text;
    }

}
