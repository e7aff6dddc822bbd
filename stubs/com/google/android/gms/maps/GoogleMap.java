/*
 * Stand-in for Google Maps and Places (com.google.android.gms.maps, com.google.android.libraries
 * .places, served as play-services-maps and places, but they need Google Play services and
 * Google's servers to start); maps and location services are not rebuilt. Written from the
 * app's calls. The current place is the position set by the system property "location"
 * ("latitude,longitude", with optional "location.name" and "location.address"), or a failed task
 * when none is set; map views draw no tiles but keep the camera, markers and listeners.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/** The map's state: camera, markers and listeners. */
public final class GoogleMap {
    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12;
    private OnMarkerClickListener markerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom >= 0) {
            zoom = update.zoom;
        }
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, zoom));
        double halfWidth = Math.max(1, view.getWidth()) / 2.0 * degreesPerPixel;
        double halfHeight = Math.max(1, view.getHeight()) / 2.0 * degreesPerPixel;
        return new Projection(new VisibleRegion(new LatLngBounds(
                new LatLng(target.latitude - halfHeight, target.longitude - halfWidth),
                new LatLng(target.latitude + halfHeight, target.longitude + halfWidth))));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Hands a tap on a marker to the click listener. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
