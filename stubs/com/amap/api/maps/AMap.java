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

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/** The map's state: camera, markers, my-location style and listeners. */
public class AMap {
    private final TextureMapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.909, 116.397), 12);
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private AMapGestureListener gestureListener;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerClickListener;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, camera.zoom));
        double halfWidth = Math.max(1, view.getWidth()) / 2.0 * degreesPerPixel;
        double halfHeight = Math.max(1, view.getHeight()) / 2.0 * degreesPerPixel;
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(camera.target.latitude - halfHeight, camera.target.longitude - halfWidth),
                new LatLng(camera.target.latitude + halfHeight, camera.target.longitude + halfWidth));
        return new Projection(new VisibleRegion(bounds));
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera, view.getWidth(), view.getHeight());
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(camera);
        }
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        CameraPosition next = update.change.apply(camera, view.getWidth(), view.getHeight());
        if (cameraListener != null) {
            cameraListener.onCameraChange(next);
        }
        camera = next;
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(camera);
        }
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Hands a tap on a marker to the click listener. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    void touch(int action, float x, float y) {
        if (gestureListener == null) {
            return;
        }
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            gestureListener.onDown(x, y);
        } else if (action == android.view.MotionEvent.ACTION_UP) {
            gestureListener.onUp(x, y);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void clear() {
        markers.clear();
    }
}
