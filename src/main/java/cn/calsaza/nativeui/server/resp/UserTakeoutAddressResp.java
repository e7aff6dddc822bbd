package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import app.realm.RecruitExpectLocation;

/**
 * A saved delivery address of the user, also used for the recent recruit addresses kept on the
 * device. Coordinates are decimal strings.
 */
public class UserTakeoutAddressResp {

    @SerializedName("person")
    private String name;
    @SerializedName("tel")
    private String phone;
    private String locationName;
    private String address;
    private String lat;
    private String lng;
    @SerializedName("cityid")
    private String cityId;
    private String cityName;

    public UserTakeoutAddressResp() {
    }

    public UserTakeoutAddressResp(RecruitExpectLocation location) {
        this.locationName = location.getLocationName();
        this.address = location.getAddress();
        this.lat = location.getLat();
        this.lng = location.getLng();
        this.cityId = location.getCityId();
        this.cityName = location.getCityName();
    }

    public String getAddress() {
        return address;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
