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

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(target, zoom));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(target, current.zoom));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(current.target, zoom));
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, w, h) -> {
            double spanLng = Math.max(1e-6, bounds.northeast.longitude - bounds.southwest.longitude);
            double spanLat = Math.max(1e-6, bounds.northeast.latitude - bounds.southwest.latitude);
            double zoomLng = Math.log(360.0 * Math.max(1, w - 2 * padding) / (256 * spanLng)) / Math.log(2);
            double zoomLat = Math.log(180.0 * Math.max(1, h - 2 * padding) / (256 * spanLat)) / Math.log(2);
            LatLng center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                    (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
            return new CameraPosition(center, (float) Math.max(3, Math.min(20, Math.min(zoomLng, zoomLat))));
        });
    }
}
