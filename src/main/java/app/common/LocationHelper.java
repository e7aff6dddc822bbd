/*
 * Wraps LocationManager for two uses. One is continuous updates, sent through a single shared
 * static listener to a single static callback. The other is requestLocation, a one-shot query that
 * takes the first fix from the network provider, or from GPS when network is off, and after five
 * seconds falls back to that provider's last known location. All callers share the listener, so
 * stopLocationUpdates ends updates for every request, and each requestLocationUpdates call with a
 * non-null callback replaces the previous receiver.
 */
package app.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.calsaza.function.util.Logger;

public class LocationHelper {
    public interface LocationCallback {
        void onLocation(Location location);
    }

    /**
     * Reads the static callback at delivery time, so replacing the callback redirects fixes from a
     * listener that is already registered.
     */
    private static class CallbackLocationListener implements android.location.LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (callback != null) {
                callback.onLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

    private static LocationListener locationListener = new CallbackLocationListener();
    private static LocationCallback callback;

    private static LocationManager getLocationManager(@NonNull Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Set by the first fix of a one-shot request so that its timeout does not also deliver a last
     * known location; volatile makes the write visible to the runnable on another thread.
     */
    private static volatile boolean locationReceived = false;
    /**
     * Incremented for each requestLocation call; a pending timeout compares its captured id with
     * the current value, so the timeouts of older requests do nothing.
     */
    private static volatile int requestId = 0;

    /**
     * Calls back with null at once when the handler is null. It returns without calling back when
     * coarse permission is missing or when neither provider qualifies.
     */
    public static void requestLocation(Context context, Handler handler, ValueCallback<Location> callback) {
        if (callback == null) {
            return;
        }
        if (handler == null) {
            callback.onReceiveValue(null);
            return;
        }
        locationReceived = false;
        // Example: a second call made before the first call's five seconds pass sets requestId to
        // 2, so the first timeout, holding id 1, is skipped while the second one still fires.
        final int id = ++requestId;
        LocationManager manager = getLocationManager(context);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // After 5000 ms with no fix, the shared listener is stopped and the caller gets the
            // network provider's last known location, which may be null.
            handler.postDelayed(() -> {
                if (id == requestId && !locationReceived) {
                    Logger.i(", 超时，实时网络定位移除监听");
                    LocationHelper.stopLocationUpdates(context);
                    Logger.i(", 网络定位 LastKnownLocation");
                    callback.onReceiveValue(manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                }
            }, 5000);
            requestLocationUpdatesDefault(context, LocationManager.NETWORK_PROVIDER, location -> {
                Logger.i(", 实时网络定位获取成功");
                locationReceived = true;
                callback.onReceiveValue(location);
                // Updates are removed after the first fix, which turns the 1000 ms update stream
                // into a single answer.
                LocationHelper.stopLocationUpdates(context);
            });
        } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            handler.postDelayed(() -> {
                if (id == requestId && !locationReceived) {
                    Logger.i(", 超时，实时GPS定位移除监听");
                    LocationHelper.stopLocationUpdates(context);
                    Logger.i(", GPS定位 LastKnownLocation");
                    callback.onReceiveValue(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                }
            }, 5000);
            requestLocationUpdatesDefault(context, LocationManager.GPS_PROVIDER, location -> {
                Logger.i(", 实时GPS定位获取成功");
                locationReceived = true;
                callback.onReceiveValue(location);
                LocationHelper.stopLocationUpdates(context);
            });
        }
    }

    public static void requestLocationUpdates(Context context, String provider, long minTime, float minDistance, LocationCallback callback) {
        if (callback != null) {
            LocationHelper.callback = callback;
        }
        if (locationListener == null) {
            locationListener = new CallbackLocationListener();
        }
        LocationManager manager = getLocationManager(context);
        // Either fine or coarse permission is enough here; with neither, nothing is registered,
        // though the callback has already been stored.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return;
        }
        manager.requestLocationUpdates(provider, minTime, minDistance, locationListener);
    }

    public static void requestLocationUpdatesDefault(Context context, String provider, LocationCallback callback) {
        // Asks for at most one update per second, with no minimum distance.
        requestLocationUpdates(context, provider, 1000, 0, callback);
    }

    public static void stopLocationUpdates(Context context) {
        if (locationListener != null) {
            LocationManager manager = getLocationManager(context);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                return;
            }
            manager.removeUpdates(locationListener);
        }
    }


}
