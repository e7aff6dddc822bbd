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

/** A change of the map's status: applied to the current status, it gives the new one. */
public class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
