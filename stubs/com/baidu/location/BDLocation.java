/*
 * Stand-in for the Baidu map, location and search SDKs (com.baidu), which no registry here serves;
 * maps and location services are not rebuilt. Written from the app's calls. The location client
 * reports the position set by the system property "location" ("latitude,longitude", with
 * optional "location.province", "location.city", "location.district", "location.address"), or a
 * failure when none is set; searches answer that nothing was found; map views draw no tiles but
 * keep the status, overlays and listeners the app gives them. Distances and coordinate conversions
 * are computed for real.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    public static final int GPS_ACCURACY_UNKNOWN = 0;
    public static final int USER_INDOOR_UNKNOW = -1;

    int locType = TypeServerError;
    double latitude;
    double longitude;
    String province;
    String city;
    String district;
    String addrStr;
    String time;

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locType == TypeServerError ? "no position is set" : "position from the device setting";
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0;
    }

    public boolean hasAltitude() {
        return false;
    }

    public double getAltitude() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public int getGpsAccuracyStatus() {
        return GPS_ACCURACY_UNKNOWN;
    }

    public int getOperators() {
        return 0;
    }

    public int getUserIndoorState() {
        return USER_INDOOR_UNKNOW;
    }

    public String getCountry() {
        return null;
    }

    public String getCountryCode() {
        return null;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }
}
