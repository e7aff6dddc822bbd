/*
 * Gson model of a business channel tab: the JSON keys "id" and "typename" fill typeId and
 * typeName, and the setters let the app build or change a channel without a server answer.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * A business channel (type) of the directory, shown as a tab.
 */
public class BusinessChannelResp {

    @SerializedName("id")
    private String typeId;
    @SerializedName("typename")
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
