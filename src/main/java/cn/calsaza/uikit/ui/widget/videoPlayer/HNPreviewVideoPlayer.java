/*
 * JzvdStd player for a preview layer: every UI-state hook hides all standard controls, and a
 * separate preview image covers the video whenever it is not playing. Taps reach onClick, which
 * steps through start, pause and resume using the library's shared CURRENT_JZVD and
 * ON_PLAY_PAUSE_TMP_STATE statics. pauseCurrentVideo saves the state before pausing and
 * resumeVideo reads and then clears it, so the two must run as a pair. On completion the player
 * returns to the preparing look, and buffering is never drawn.
 */
package cn.calsaza.uikit.ui.widget.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.calsaza.function.util.Logger;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 预览图层视频播放器
 */
public class HNPreviewVideoPlayer extends JzvdStd {

    private final String logTag = HNPreviewVideoPlayer.class.getSimpleName();

    private ImageView videoPreviewImage;

    @Override
    public void init(Context context) {
        super.init(context);

        // The lookup needs super.init to have inflated the layout from getLayoutId first, so the
        // id must exist in that layout.
        videoPreviewImage = findViewById(ViewIds.video_preview_image);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layout_preview_video_player;
    }

    @Override
    public void changeUiToPreparing() {
        bottomProgressBar.setProgress(0);
        // Arguments follow the order topCon, bottomCon, startBtn, loadingPro, posterImg,
        // bottomPro, retryLayout, so only the poster stays visible here.
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                VISIBLE,
                GONE,
                GONE);
        videoPreviewImage.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        // While playing everything is gone, including poster and preview image, so only the video
        // surface shows.
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE);
        videoPreviewImage.setVisibility(GONE);
    }

    @Override
    public void changeUiToPlayingClear() {
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE);
        videoPreviewImage.setVisibility(GONE);

    }

    @Override
    public void changeUiToPauseShow() {
        // The preview image is hidden here; pauseCurrentVideo shows it again when the pause comes
        // from a tap.
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE);
        videoPreviewImage.setVisibility(GONE);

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
        videoPreviewImage.setVisibility(GONE);

    }

    @Override
    public void changeUiToComplete() {
        // Completion brings back the poster and the preview image, the same look as the normal
        // state.
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                VISIBLE,
                GONE,
                GONE);
        videoPreviewImage.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToError() {
        // On error every control is hidden, including the retry layout, so nothing is shown for
        // the failure.
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE,
                GONE);
        videoPreviewImage.setVisibility(GONE);

    }

    @Override
    public void changeUiToNormal() {
        setAllControlsVisiblity(
                GONE,
                GONE,
                GONE,
                GONE,
                VISIBLE,
                GONE,
                GONE);
        videoPreviewImage.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        Logger.i(logTag + ", state=" + state);
        // Error and auto-complete states have no case, so taps in those states do nothing.
        switch (state) {
            case STATE_NORMAL:
            case STATE_PREPARING:
                // 初始状态 -> 播放
                startVideo();
                break;
            case STATE_PLAYING:
                // 播放 -> 暂停
                pauseCurrentVideo();
                break;
            case STATE_PAUSE:
                // 暂停 -> 播放
                resumeVideo();
                break;
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // After the base completion handling, the player moves to the preparing state, which
        // onClick handles like normal, so the next tap restarts playback with startVideo.
        onStatePreparing();
    }

    /**
     * 开始播放视频，不循环播放
     */
    private void startVideoWithoutLoop() {

        preloading = false;
        if (state == Jzvd.STATE_NORMAL) {
            startVideo();
            // Looping is cleared on whichever player CURRENT_JZVD names once startVideo has run;
            // nothing happens unless this player was in the normal state.
            Jzvd.CURRENT_JZVD.jzDataSource.looping = false;
        }
    }

    /**
     * 暂停视频
     */
    private void pauseCurrentVideo() {

        if (Jzvd.CURRENT_JZVD != null) {
            // States where nothing is actually playing release all players instead of pausing.
            switch (Jzvd.CURRENT_JZVD.state) {
                case STATE_ERROR:
                case STATE_AUTO_COMPLETE:
                case STATE_NORMAL:
                case STATE_PREPARING:
                    Jzvd.releaseAllVideos();
                    break;
                default:
                    // The state before pausing is saved in the shared static so resumeVideo can
                    // choose between staying paused and restarting output.
                    Jzvd.ON_PLAY_PAUSE_TMP_STATE = Jzvd.CURRENT_JZVD.state;
                    this.state = Jzvd.STATE_PAUSE;
                    Jzvd.CURRENT_JZVD.mediaInterface.pause();

                    // Covers the paused frame with the preview image.
                    videoPreviewImage.setVisibility(View.VISIBLE);

                    break;
            }
        }
    }

    /**
     * 继续播放视频
     */
    private void resumeVideo() {
        if (Jzvd.CURRENT_JZVD == null) {
            return;
        }

        if (Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PAUSE) {
            // A saved state of STATE_PAUSE means the player was already paused before the last
            // pause, so it is paused again rather than started.
            if (Jzvd.ON_PLAY_PAUSE_TMP_STATE == STATE_PAUSE) {
                Jzvd.CURRENT_JZVD.mediaInterface.pause();
            } else {
                Jzvd.CURRENT_JZVD.mediaInterface.start();
                videoPreviewImage.setVisibility(View.GONE);
            }
            // Cleared so a later resume does not reuse this saved state.
            Jzvd.ON_PLAY_PAUSE_TMP_STATE = 0;
        } else {
            if (Jzvd.CURRENT_JZVD.state == Jzvd.STATE_NORMAL) {
                // A player still in the normal state is started fresh, without looping.
                startVideoWithoutLoop();
            }
        }
        this.state = Jzvd.STATE_PLAYING;
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        // The secondary progress is forced to 0 whatever the argument, so buffered progress never
        // appears.
        bottomProgressBar.setSecondaryProgress(0);
    }

    public HNPreviewVideoPlayer(Context context) {
        super(context);
    }

    public HNPreviewVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
