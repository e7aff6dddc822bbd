/*
 * Stand-in for Google Maps and Places (com.google.android.gms.maps, com.google.android.libraries
 * .places, served as play-services-maps and places, but they need Google Play services and
 * Google's servers to start); maps and location services are not rebuilt. Written from the
 * app's calls. The current place is the position set by the system property "location"
 * ("latitude,longitude", with optional "location.name" and "location.address"), or a failed task
 * when none is set; map views draw no tiles but keep the camera, markers and listeners.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }

    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
