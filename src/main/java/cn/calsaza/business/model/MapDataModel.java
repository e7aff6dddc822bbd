/*
 * Carries a chosen location read from JSON by fastjson: a title and a detailed address, the map
 * platform name, and latitude and longitude.
 */
package cn.calsaza.business.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MapDataModel {
    /**
     * addrDetail fills locationAddress and addrTitle fills locationName, so the field names don't
     * echo the JSON keys.
     */
    @JSONField(name = "addrDetail")
    private String locationAddress; //地址详情
    @JSONField(name = "platform")
    private String platform; //地图平台
    /**
     * Coordinates are kept as strings exactly as received. Callers that need numbers must parse
     * them themselves and handle empty or missing values.
     */
    @JSONField(name = "lat")
    private String latitude; //纬度
    @JSONField(name = "addrTitle")
    private String locationName; //地址的名称
    @JSONField(name = "lng")
    private String longitude; //经度

    public String getLatitude() {
        return latitude;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPlatform() {
        return platform;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
