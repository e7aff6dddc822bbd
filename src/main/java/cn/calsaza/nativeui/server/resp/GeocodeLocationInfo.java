/*
 * Gson model of a reverse geocode result from the server: the coordinate under lat and lng, the
 * place's address and name, and its areas from province down to town. Every value, the coordinates
 * included, stays a String as received.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reverse geocode of a coordinate: the place and its administrative areas.
 */
public class GeocodeLocationInfo {

    /**
     * Latitude and longitude stay text, so callers that need numbers must parse them themselves.
     */
    @SerializedName("lat")
    private String latitude;
    @SerializedName("lng")
    private String longitude;
    private String address;
    private String name;
    private String province;
    private String city;
    private String district;
    private String town;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getTown() {
        return town;
    }
}
