package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A house category or sub-category (area, room type) of the house module.
 */
public class HouseCategoryResp {

    private String id;
    @SerializedName("typename")
    private String typeName;
    private String url;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }
}
