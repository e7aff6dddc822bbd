/*
 * Stand-in for Google Maps and Places (com.google.android.gms.maps, com.google.android.libraries
 * .places, served as play-services-maps and places, but they need Google Play services and
 * Google's servers to start); maps and location services are not rebuilt. Written from the
 * app's calls. The current place is the position set by the system property "location"
 * ("latitude,longitude", with optional "location.name" and "location.address"), or a failed task
 * when none is set; map views draw no tiles but keep the camera, markers and listeners.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A map view with no tiles: a plain surface that holds the map's state. */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        map.clear();
    }
}
