/*
 * Event holding the result of a location lookup: six strings for address parts and a latitude and
 * longitude pair. Every field is final and set once by the constructor, so a posted instance
 * cannot change afterwards.
 */
package cn.calsaza.nativeui.common.event;

public class EventOnLocateSuccess {

    private final String address;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String town;
    private final String location;

    /**
     * Argument order differs from field order: address comes last here and latitude and longitude
     * sit between town and location. Because most of the arguments are Strings, swapping two of
     * them still compiles, so callers must follow this order exactly.
     */
    public EventOnLocateSuccess(String province, String city, String district, String town, double latitude, double longitude, String location, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.town = town;
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
        this.address = address;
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

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getTown() {
        return town;
    }
}
