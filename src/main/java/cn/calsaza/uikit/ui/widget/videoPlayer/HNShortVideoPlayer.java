/*
 * JzvdStd player for short clips that plays in a loop and shows few controls. The normal,
 * preparing and complete states keep the poster and bottom progress bar, playing keeps only the
 * progress bar, and pause and error hide everything. pauseCurrentVideo then shows the start button
 * with the pause icon. Taps toggle play and pause through the shared CURRENT_JZVD and
 * ON_PLAY_PAUSE_TMP_STATE statics, and completion starts the video again. The fullscreen
 * orientation is chosen from the video's aspect once its size is known.
 */
package cn.calsaza.uikit.ui.widget.videoPlayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.calsaza.function.util.Logger;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import app.recruit.res.DrawableIds;
import app.resource.LayoutIds;

/**
 * 短视频播放器
 */
public class HNShortVideoPlayer extends JzvdStd {

    private final String logTag = HNShortVideoPlayer.class.getSimpleName();


    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layout_short_video_player;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        // Once the size is known the poster and bottom progress bar are shown; arguments follow
        // topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout.
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                VISIBLE,
                VISIBLE,
                GONE);

        // A zero or negative size leaves the orientation unchanged. For example, 720x1280 gives
        // portrait, while 1280x720 or a square 1080x1080 gives landscape, because height is not
        // greater than width.
        if (width > 0 && height > 0) {
            if (height > width) {
                FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    @Override
    public void changeUiToPreparing() {
        bottomProgressBar.setProgress(0);
        // Preparing shows the poster and the bottom progress bar, which was reset to 0 just above.
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                VISIBLE,
                VISIBLE,
                GONE);
    }

    @Override
    public void changeUiToPlayingShow() {
        // While playing only the bottom progress bar stays.
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                VISIBLE,
                GONE);
    }

    @Override
    public void changeUiToPlayingClear() {
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                VISIBLE,
                GONE);
    }

    @Override
    public void changeUiToPauseShow() {
        // Pause hides everything here; pauseCurrentVideo makes the start button visible
        // afterwards.
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE);
    }

    @Override
    public void changeUiToPauseClear() {
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE);
    }

    @Override
    public void changeUiToComplete() {
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                VISIBLE,
                VISIBLE,
                GONE);
    }

    @Override
    public void changeUiToError() {
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE);
    }

    @Override
    public void changeUiToNormal() {
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                VISIBLE,
                VISIBLE,
                GONE);
    }

    /**
     * 开始播放视频，循环播放
     */
    public void startVideoLooping() {

        // Starts only from the normal state, then sets looping on the data source of whichever
        // player CURRENT_JZVD names.
        preloading = false;
        if (state == Jzvd.STATE_NORMAL) {
            startVideo();
            Jzvd.CURRENT_JZVD.jzDataSource.looping = true;
        }
    }

    /**
     * 暂停视频
     */
    public void pauseCurrentVideo() {

        if (Jzvd.CURRENT_JZVD != null) {
            // Error, auto-complete, normal and preparing have nothing to pause, so all players are
            // released instead.
            switch (Jzvd.CURRENT_JZVD.state) {
                case STATE_ERROR:
                case STATE_AUTO_COMPLETE:
                case STATE_NORMAL:
                case STATE_PREPARING:
                    Jzvd.releaseAllVideos();
                    break;
                default:
                    // The pre-pause state is saved in the shared static; resumeVideo reads it and
                    // then clears it.
                    Jzvd.ON_PLAY_PAUSE_TMP_STATE = Jzvd.CURRENT_JZVD.state;
                    this.state = STATE_PAUSE;
                    Jzvd.CURRENT_JZVD.mediaInterface.pause();
                    // Shows the start button with the pause icon while the clip is paused.
                    startButton.setImageResource(DrawableIds.ic_video_pause);
                    startButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 继续播放视频
     */
    public void resumeVideo() {
        if (Jzvd.CURRENT_JZVD == null) {
            return;
        }

        if (Jzvd.CURRENT_JZVD.state == STATE_PAUSE) {
            // A saved state of STATE_PAUSE keeps the player paused instead of starting output.
            if (Jzvd.ON_PLAY_PAUSE_TMP_STATE == STATE_PAUSE) {
                Jzvd.CURRENT_JZVD.mediaInterface.pause();
            } else {
                Jzvd.CURRENT_JZVD.mediaInterface.start();
                startButton.setVisibility(View.GONE);
            }
            Jzvd.ON_PLAY_PAUSE_TMP_STATE = 0;
        } else {
            if (Jzvd.CURRENT_JZVD.state == Jzvd.STATE_NORMAL) {
                // A player still in the normal state is started, with looping.
                startVideoLooping();
            }
        }
        // Set to playing in every branch that gets past the null check, including the branch that
        // stays paused.
        this.state = STATE_PLAYING;
    }

    @Override
    public void onClick(View v) {
        // Reads v.getId, so v must not be null.
        Logger.i(logTag + ", state=" + state + "   view=" + v + "   viewId=" + v.getId());
        if (state == STATE_PAUSE) {
            // 暂停 -> 播放
            resumeVideo();
            return;
        } else if (state == STATE_PLAYING) {
            // 播放 -> 暂停
            pauseCurrentVideo();
        }

        // Checked apart from the chain above, so a tap in the normal state starts playback; taps
        // in the preparing, error and complete states do nothing.
        if (state == STATE_NORMAL) {
            // 初始状态
            startVideo();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // After the base completion handling the clip is started again from the beginning.
        startVideo();
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        // Buffered progress is never drawn; the argument is ignored.
        bottomProgressBar.setSecondaryProgress(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Skips the base touch handling so taps fall through to click handling.
        return false;
    }

    public HNShortVideoPlayer(Context context) {
        super(context);
    }

    public HNShortVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
