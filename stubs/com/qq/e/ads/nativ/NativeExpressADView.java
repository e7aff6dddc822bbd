/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves; an ad service is not
 * rebuilt. Written from the app's calls: every request answers that no ad was served, through
 * the listener that the caller registered, on the main thread.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/** An ad view; the stand-in never serves one, so none is made outside tests. */
public class NativeExpressADView extends FrameLayout {
    private final AdData boundData;
    private boolean destroyed;
    private NativeExpressMediaListener mediaListener;

    public NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void render() {
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
