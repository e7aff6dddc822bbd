package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A top category of the mall, shown in the group buy home's navigation.
 */
public class MallCategoryResp {

    private String id;
    @SerializedName("typename")
    private String name;
    @SerializedName("iconturl")
    private String iconUrl;
    private String url;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
