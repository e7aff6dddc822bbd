/*
 * Stand-in for Google Maps and Places (com.google.android.gms.maps, com.google.android.libraries
 * .places, served as play-services-maps and places, but they need Google Play services and
 * Google's servers to start); maps and location services are not rebuilt. Written from the
 * app's calls. The current place is the position set by the system property "location"
 * ("latitude,longitude", with optional "location.name" and "location.address"), or a failed task
 * when none is set; map views draw no tiles but keep the camera, markers and listeners.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    public static BitmapDescriptor fromBitmap(android.graphics.Bitmap image) {
        return new BitmapDescriptor(0);
    }
}
