/*
 * Stand-in for the Baidu map, location and search SDKs (com.baidu), which no registry here serves;
 * maps and location services are not rebuilt. Written from the app's calls. The location client
 * reports the position set by the system property "location" ("latitude,longitude", with
 * optional "location.province", "location.city", "location.district", "location.address"), or a
 * failure when none is set; searches answer that nothing was found; map views draw no tiles but
 * keep the status, overlays and listeners the app gives them. Distances and coordinate conversions
 * are computed for real.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean agreePrivacy;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts locating: the listeners hear the device position once, on the main thread. */
    public void start() {
        started = true;
        requestLocation();
    }

    public int requestLocation() {
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = current();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
        return 0;
    }

    public void stop() {
        started = false;
    }

    /** The position from the "location" setting, or a server error when none is set. */
    static BDLocation current() {
        BDLocation location = new BDLocation();
        String value = System.getProperty("location");
        if (!agreePrivacy || value == null || !value.contains(",")) {
            return location;
        }
        String[] parts = value.split(",");
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return location;
        }
        location.locType = BDLocation.TypeGpsLocation;
        location.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        location.province = System.getProperty("location.province");
        location.city = System.getProperty("location.city");
        location.district = System.getProperty("location.district");
        location.addrStr = System.getProperty("location.address");
        return location;
    }
}
