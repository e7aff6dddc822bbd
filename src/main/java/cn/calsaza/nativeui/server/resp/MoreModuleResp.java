package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A module of the "more" menu; keys as in FuncResp, with "disabled" read as the flag behind
 * isShowH5 (1 gives true).
 */
public class MoreModuleResp {

    private String code;
    private String name;
    @SerializedName("icon")
    private String iconUrl;
    private String url;
    private String title;
    private String description;
    private String logo;
    @SerializedName("disabled")
    private int showH5;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowH5() {
        return showH5 == 1;
    }
}
