/*
 * Keeps one location as six strings. Latitude and longitude are stored as text, not numbers, so
 * any reader that needs them as numbers must parse them. Only the six-argument constructor sets
 * the fields, since the class has no setters. With no primary key, two equal locations are stored
 * as two separate rows.
 */
package app.realm;

import io.realm.RealmObject;

/**
 * A place picked as the expected work location; the newest three are kept.
 */
public class RecruitExpectLocation extends RealmObject {

    private String locationName;
    private String address;
    private String lat;
    private String lng;
    private String cityId;
    private String cityName;

    public RecruitExpectLocation() {
    }

    public RecruitExpectLocation(String locationName, String address, String lat, String lng, String cityId, String cityName) {
        this.locationName = locationName;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
