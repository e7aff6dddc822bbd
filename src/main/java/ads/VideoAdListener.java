/*
 * Logs playback events of video express ads at info level. Where the ad's bound data yields a
 * player, each log line adds the player's state, duration and current position. Error and page
 * open/close events log only the event name.
 */
package ads;

import androidx.annotation.Nullable;

import cn.calsaza.function.util.Logger;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

public class VideoAdListener implements NativeExpressMediaListener {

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
    public void onVideoCached(NativeExpressADView adView) {
        // Each handler reads the player again, so the logged position is the one at the moment of
        // the event.
        AdData.VideoPlayer player = adView.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.i("onVideoCached: " + describeVideo(player));
    }

    @Override
    public void onVideoComplete(NativeExpressADView adView) {
        AdData.VideoPlayer player = adView.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.i("onVideoComplete: " + describeVideo(player));
    }

    @Override
    public void onVideoError(NativeExpressADView adView, AdError adError) {
        // Only the event name is logged; the error object is not.
        Logger.i("onVideoError");
    }

    @Override
    public void onVideoInit(NativeExpressADView adView) {
        AdData.VideoPlayer player = adView.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.i("onVideoInit: " + describeVideo(player));
    }

    @Override
    public void onVideoLoading(NativeExpressADView adView) {
        AdData.VideoPlayer player = adView.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.i("onVideoLoading: " + describeVideo(player));
    }

    @Override
    public void onVideoPageClose(NativeExpressADView adView) {
        // Page events are logged without player details.
        Logger.i("onVideoPageClose");
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView adView) {
        Logger.i("onVideoPageOpen");
    }

    @Override
    public void onVideoPause(NativeExpressADView adView) {
        AdData.VideoPlayer player = adView.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.i("onVideoPause: " + describeVideo(player));
    }

    @Override
    public void onVideoReady(NativeExpressADView adView, long videoDuration) {
        AdData.VideoPlayer player = adView.getBoundData().getProperty(AdData.VideoPlayer.class);
        // The duration passed in is not logged; the player's own duration is logged instead.
        Logger.i("onVideoReady: " + describeVideo(player));
    }

    @Override
    public void onVideoStart(NativeExpressADView adView) {
        AdData.VideoPlayer player = adView.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.i("onVideoStart: " + describeVideo(player));
    }

}
