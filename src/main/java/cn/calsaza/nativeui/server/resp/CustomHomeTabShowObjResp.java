/*
 * Holds a tab's text, id, module, action and the "pagetype" value as read by Gson, and exposes
 * them unchanged through read-only getters.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class CustomHomeTabShowObjResp {

    private String text;//分页文字名称
    private String id;//分页ID
    private String service;//分页所属模块
    private String action;//所属分页类型

    @SerializedName("pagetype")
    private String pageType;

    public String getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public String getPageType() {
        return pageType;
    }

    public String getService() {
        return service;
    }

    public String getText() {
        return text;
    }
}
