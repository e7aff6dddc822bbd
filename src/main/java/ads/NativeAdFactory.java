/*
 * Builds a full-width, auto-height express ad whose listener forwards events to the given
 * callback. Its video plays muted and is limited to 5–60 seconds. No ad is requested here.
 */
package ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import app.util.AppInfoUtils;

public class NativeAdFactory {

    public static NativeExpressAD createAd(
            @Nullable Context context,
            String adId,
            @Nullable NativeAdCallback callback
    ) {
        // Returns null when there is no context or isPrivacyShown reports false, so callers must
        // null-check the result.
        if(context == null){
            return null;
        }
        if(!AppInfoUtils.isPrivacyShown(context)){
            return null;
        }

        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

        NativeExpressAD adView = new NativeExpressAD(context, adSize, adId, new NativeAdListener(callback));

        VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .setMinVideoDuration(5)
                .setMaxVideoDuration(60)
                .build();
        // The duration bounds are set on both the video option and the ad itself.
        adView.setVideoOption(option);
        adView.setMinVideoDuration(5);
        adView.setMaxVideoDuration(60);
        return adView;
    }
}
