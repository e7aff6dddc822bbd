/*
 * Stand-in for the Baidu map, location and search SDKs (com.baidu), which no registry here serves;
 * maps and location services are not rebuilt. Written from the app's calls. The location client
 * reports the position set by the system property "location" ("latitude,longitude", with
 * optional "location.province", "location.city", "location.district", "location.address"), or a
 * failure when none is set; searches answer that nothing was found; map views draw no tiles but
 * keep the status, overlays and listeners the app gives them. Distances and coordinate conversions
 * are computed for real.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(current -> status);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(current -> new MapStatus.Builder(current).target(target).build());
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(current -> new MapStatus.Builder(current).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomBy(float amount) {
        return new MapStatusUpdate(current -> new MapStatus.Builder(current).zoom(current.zoom + amount).build());
    }

    /** Centres the bounds and takes the largest zoom at which they fit a width x height view. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate(current -> {
            double spanLng = Math.max(1e-6, bounds.northeast.longitude - bounds.southwest.longitude);
            double spanLat = Math.max(1e-6, bounds.northeast.latitude - bounds.southwest.latitude);
            double zoomLng = Math.log(360.0 * Math.max(1, width) / (256 * spanLng)) / Math.log(2);
            double zoomLat = Math.log(180.0 * Math.max(1, height) / (256 * spanLat)) / Math.log(2);
            return new MapStatus.Builder().target(bounds.getCenter()).zoom((float) Math.min(zoomLng, zoomLat)).build();
        });
    }
}
