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

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
