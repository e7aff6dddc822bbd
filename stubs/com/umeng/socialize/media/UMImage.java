/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize), which no registry here serves; a
 * sign-in or share service is not rebuilt. Written from the app's calls: no platform client is
 * reachable, so every sign-in and share answers cancel through the listener the caller gave
 * (on the main thread), and removing an authorization that was never made completes.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private String url;
    private Bitmap bitmap;
    private byte[] bytes;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.bytes = bytes;
    }
}
