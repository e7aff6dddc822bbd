/*
 * Mutable bean with an implicit no-argument constructor and a getter and setter for each field,
 * the shape a JSON reader needs to fill it from stored text. Every field, including the
 * coordinates, is a String and stays null when the stored text lacks that key. The property names
 * must match the stored keys: address, cityId, cityName, latitude, longitude.
 */
package cn.calsaza.uikit.model;

/**
 * The takeout address that the takeout pages keep in local storage ("waimai_local"), read by
 * fastjson.
 */
public class TakeOutLocalInfo {

    private String address;
    private String cityId;
    private String cityName;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
