/*
 * Gson-mapped holder for one vehicle-type entry. The type name is read from the JSON key
 * "typename", and an icon and a link sit beside it, all exposed through plain getters and setters.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class CarNumberPlateResp {

    @SerializedName("typename")
    private String carTypeName;//车辆类型
    private String icon;
    private String url;

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
