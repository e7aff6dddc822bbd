/*
 * JzvdStd variant where the top and bottom containers are always hidden and the bottom progress
 * bar always stays, enforced through its setAllControlsVisiblity override. The poster is
 * fit-centered. A tap on the player is forwarded to the start button, and the start button shows
 * the pause icon in every state. Public resume and pause helpers drive the shared CURRENT_JZVD and
 * ON_PLAY_PAUSE_TMP_STATE statics; resume starts a normal-state player through
 * startVideoAfterPreloading.
 */
package cn.calsaza.uikit.ui.widget.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import app.recruit.res.DrawableIds;
import app.resource.LayoutIds;

public class JzvdStdTikTok extends JzvdStd {

    private Context context;

    public JzvdStdTikTok(Context context) {
        super(context);
        this.context = context;
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layout_short_video_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // Hidden right after the base init has built these views.
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        // FIT_CENTER scales the whole poster to fit inside the view, leaving bars instead of
        // cropping.
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // The override below only makes these invisible; GONE here also frees their layout space.
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        bottomProgressBar.setProgress(0);
    }

    public void resumeVideo() {
        if (Jzvd.CURRENT_JZVD == null) {
            return;
        }

        if (Jzvd.CURRENT_JZVD.state == STATE_PAUSE) {
            // A saved state of STATE_PAUSE means the player stays paused; any other saved state
            // restarts output and hides the start button.
            if (Jzvd.ON_PLAY_PAUSE_TMP_STATE == STATE_PAUSE) {
                Jzvd.CURRENT_JZVD.mediaInterface.pause();
            } else {
                Jzvd.CURRENT_JZVD.mediaInterface.start();
                startButton.setVisibility(View.GONE);
            }
            Jzvd.ON_PLAY_PAUSE_TMP_STATE = 0;
        } else if (Jzvd.CURRENT_JZVD.state == STATE_NORMAL) {

            try {
                // Any exception thrown while starting is caught, and the method still goes on to
                // set the state to playing.
                startVideoAfterPreloading();
            } catch (Exception e) {
            }

        }

        this.state = STATE_PLAYING;
    }

    public void pauseCurrentVideo() {

        if (Jzvd.CURRENT_JZVD != null) {
            switch (Jzvd.CURRENT_JZVD.state) {
                case STATE_ERROR:
                case STATE_AUTO_COMPLETE:
                case STATE_NORMAL:
                case STATE_PREPARING:
                    Jzvd.releaseAllVideos();
                    break;
                default:
                    // Saves the pre-pause state for resumeVideo before marking this player paused.
                    Jzvd.ON_PLAY_PAUSE_TMP_STATE = Jzvd.CURRENT_JZVD.state;
                    this.state = STATE_PAUSE;
                    Jzvd.CURRENT_JZVD.mediaInterface.pause();
                    startButton.setImageResource(DrawableIds.ic_video_pause);
                    startButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void updateStartImage() {
        // Every branch uses the pause icon. Error makes the button invisible but keeps its space,
        // completion also shows the replay text, and other states keep the button's current
        // visibility.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(DrawableIds.ic_video_pause);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(DrawableIds.ic_video_pause);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(DrawableIds.ic_video_pause);
            replayTextView.setVisibility(GONE);
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        bottomProgressBar.setSecondaryProgress(0);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {

        // The topCon, bottomCon and bottomPro arguments are ignored: containers are always
        // invisible and the bottom progress bar always visible. The other arguments apply as
        // passed.
        topContainer.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(View.VISIBLE);
        mRetryLayout.setVisibility(retryLayout);


    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        // Forwards every tap on the player to the start button's own click handling, then hides
        // the containers that the base toggle may have shown.
        startButton.performClick();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void dissmissControlView() {
        // In the normal, error and auto-complete states the controls are left as they are.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {

            // Posted to the view's message queue so the visibility changes run there rather than
            // in the caller.
            post(JzvdStdTikTok.this::hideControls);
        }
    }

    private void hideControls() {
        bottomContainer.setVisibility(View.INVISIBLE);
        topContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        // The clarity popup may never have been created.
        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
        // In the tiny screen mode the bottom progress bar stays visible.
        if (screen != Jzvd.SCREEN_TINY) {
            bottomProgressBar.setVisibility(View.GONE);
        }
    }
}
