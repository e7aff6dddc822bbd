/*
 * Receives ads from NativeAdListener once they finish loading or are closed.
 */
package ads;

import com.qq.e.ads.nativ.NativeExpressADView;

public interface NativeAdCallback {
    void onAdLoaded(NativeExpressADView adView);
    void onAdClosed(NativeExpressADView adView);
}
