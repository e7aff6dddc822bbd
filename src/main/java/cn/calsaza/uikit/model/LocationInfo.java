/*
 * Mutable holder of a located position, with the coordinates kept as text rather than numbers. The
 * seven-argument constructor fills every field except town. The empty constructor leaves all
 * fields null for the setters to fill.
 */
package cn.calsaza.uikit.model;

/**
 * The user's located position, as the location services give it: coordinates as text, address,
 * place name and the administrative areas.
 */
public class LocationInfo {

    private String province;
    private String city;
    private String district;
    /**
     * The constructor does not take this field, so it stays null unless setTown is called.
     */
    private String town;
    private String address;
    private String locationName;
    /**
     * Both coordinates are Strings; callers that need numbers must parse them and handle null or
     * text that is not a number.
     */
    private String longitude;
    private String latitude;

    public LocationInfo() {
    }

    /**
     * Longitude comes before latitude here, and every parameter is a String, so swapping them
     * compiles without any error.
     */
    public LocationInfo(String province, String city, String district, String address, String locationName,
                        String longitude, String latitude) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.locationName = locationName;
        this.longitude = longitude;
        this.latitude = latitude;
    }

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

    public String getLocationName() {
        return locationName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getTown() {
        return town;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
