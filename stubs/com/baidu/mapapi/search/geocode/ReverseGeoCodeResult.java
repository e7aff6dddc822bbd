/*
 * Stand-in for the Baidu map, location and search SDKs (com.baidu), which no registry here serves;
 * maps and location services are not rebuilt. Written from the app's calls. The location client
 * reports the position set by the system property "location" ("latitude,longitude", with
 * optional "location.province", "location.city", "location.district", "location.address"), or a
 * failure when none is set; searches find the places listed in the system property
 * "location.places" by keyword and distance, as the AMap search stand-in does, and answer that
 * nothing was found when none is there; map views draw no tiles but keep the status, overlays and
 * listeners the app gives them. Distances and coordinate conversions are computed for real.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final List<PoiInfo> poiList = new ArrayList<>();

    public ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return null;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
