/*
 * Holds a place's coordinates, name, address and map image for a location message, with fastjson
 * mapping them to the keys "lat", "lng", "name", "address" and "mapimg". Coordinates stay strings,
 * so no numeric parsing or range check happens here. KumanMsgKit.sendLocation builds one through
 * the no-argument constructor and setters.
 */
package cn.calsaza.nativeui.common.kumanIM;

import com.alibaba.fastjson.annotation.JSONField;

public class LocationContent {

    @JSONField(name = "lat")
    private String latitude;
    @JSONField(name = "address")
    private String locationAddress;
    @JSONField(name = "name")
    private String locationName;
    @JSONField(name = "lng")
    private String longitude;
    @JSONField(name = "mapimg")
    private String mapImage;

    public LocationContent() {

    }

    /**
     * Argument order is name, address, latitude, longitude, map image, unlike sendLocation, which
     * takes longitude before latitude.
     */
    public LocationContent(String locationName, String locationAddress, String latitude, String longitude, String mapImage) {
        this.locationName = locationName;
        this.locationAddress = locationAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.mapImage = mapImage;
    }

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

    public String getMapImage() {
        return mapImage;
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

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

}
