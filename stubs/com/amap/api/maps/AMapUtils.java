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
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    /** The great-circle distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
