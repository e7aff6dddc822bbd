/*
 * Receives express-ad SDK events, logs every one and forwards loads and closes to an optional
 * NativeAdCallback. On load it attaches a VideoAdListener to video ads before handing the ad on.
 * On render success it logs a text summary of the ad's bound data.
 */
package ads;

import androidx.annotation.Nullable;

import cn.calsaza.function.util.Logger;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAdListener implements NativeExpressAD.NativeExpressADListener {

    /**
     * May be null, in which case forwarding is skipped.
     */
    private NativeAdCallback callback;

    public NativeAdListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns title, description and pattern type, plus player details for video ads, or null when
     * no data is bound.
     */
    @Nullable
    private String describeAd(NativeExpressADView adView) {
        AdData data = adView.getBoundData();
        if (data != null) {
            StringBuilder info = new StringBuilder();
            info.append("title:").append(data.getTitle()).append(",");
            info.append("desc:").append(data.getDesc()).append(",");
            info.append("patternType:").append(data.getAdPatternType());
            if (data.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                info.append(", video info: ").append(describeVideo(data.getProperty(AdData.VideoPlayer.class)));
            }
            return info.toString();
        } else{
            return null;
        }
    }

    @Nullable
    private String describeVideo(@Nullable AdData.VideoPlayer player) {
        if(player != null) {
            return "state:" + player.getVideoState()
                    + ",duration:" + player.getDuration()
                    + ",position:" + player.getCurrentPosition();
        }
        return null;
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Logger.d("onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Logger.d("onADClosed: " + adView.toString());
        if(callback != null) {
            callback.onAdClosed(adView);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Logger.d("onADExposure: " + adView.toString());
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Logger.d("onADLeftApplication: " + adView.toString());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Logger.d("onADLoaded: " + list.size());
        // Only the first ad in the batch is checked and forwarded.
        NativeExpressADView item = list.get(0);
        // Video ads get a media listener so that their playback events are logged.
        if (item.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            item.setMediaListener(new VideoAdListener());
        }
        if(callback != null){
            callback.onAdLoaded(item);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed load is only logged; the callback is not told.
        Logger.d("onNoAd: " + adError.getErrorMsg());
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Logger.d("onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        // describeAd may return null, which is logged as the text null.
        Logger.d("onRenderSuccess: " + adView.toString() + ", adInfo: " + describeAd(adView));
    }
}
