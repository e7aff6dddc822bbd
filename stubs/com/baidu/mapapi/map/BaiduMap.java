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

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/** The map's state: status, overlays, my-location data and listeners. */
public class BaiduMap {
    final List<Overlay> overlays = new ArrayList<>();
    private final TextureMapView view;
    private MapStatus status = new MapStatus.Builder().build();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        status.bound = bounds(status);
        return status;
    }

    private LatLngBounds bounds(MapStatus s) {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, s.zoom));
        double halfWidth = Math.max(1, view.getWidth()) / 2.0 * degreesPerPixel;
        double halfHeight = Math.max(1, view.getHeight()) / 2.0 * degreesPerPixel;
        return new LatLngBounds.Builder()
                .include(new LatLng(s.target.latitude - halfHeight, s.target.longitude - halfWidth))
                .include(new LatLng(s.target.latitude + halfHeight, s.target.longitude + halfWidth))
                .build();
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        MapStatus next = update.change.apply(status);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, 3);
        }
        status = next;
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
            statusListener.onMapStatusChangeFinish(getMapStatus());
        }
        view.invalidate();
    }

    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = options.create();
        marker.map = this;
        overlays.add(marker);
        view.invalidate();
        return marker;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        overlays.clear();
    }

    /** Hands a tap on a marker to the click listener. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    void touch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
