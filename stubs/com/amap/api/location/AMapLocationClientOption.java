/*
 * Stand-in for the AMap map, location and search SDKs (com.amap.api, served as jars, but they need
 * native libraries and their vendor's servers to start); maps and location services are not
 * rebuilt. Written from the app's calls. The location client reports the position set by the
 * system property "location" ("latitude,longitude", with optional "location.province",
 * "location.city", "location.district", "location.address"), or an error when none is set;
 * searches answer that no service was reached; map views draw no tiles but keep the camera,
 * markers and listeners the app gives them. Distances and coordinate conversions are computed
 * for real.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean needAddress = true;
    long httpTimeOut = 30000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeOut) {
        httpTimeOut = timeOut;
        return this;
    }
}
