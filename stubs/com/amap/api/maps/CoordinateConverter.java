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

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/** Converts GPS (WGS-84) or Baidu (BD-09) coordinates to AMap's GCJ-02. */
public class CoordinateConverter {
    public enum CoordType {
        BAIDU, GPS
    }

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        if (from == CoordType.GPS) {
            double[] gcj = com.baidu.mapapi.utils.CoordinateConverter.wgsToGcj(coord.latitude, coord.longitude);
            return new LatLng(gcj[0], gcj[1]);
        }
        double x = coord.longitude - 0.0065, y = coord.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
