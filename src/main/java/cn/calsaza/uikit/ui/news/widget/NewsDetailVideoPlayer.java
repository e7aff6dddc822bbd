/*
 * A JzvdStd player with its own layout. It reports control visibility changes and auto-hide timer
 * starts and cancels to a ShadowStateListener, so the host can keep a shadow overlay in step with
 * the controls. It also adds helpers to check the playing state, pause, and start playback as if
 * the start button were tapped. Every callback runs after the base class has done its own work.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 视频播放器
 */
public class NewsDetailVideoPlayer extends JzvdStd {
    private final String TAG = NewsDetailVideoPlayer.class.getSimpleName();
    private ShadowStateListener shadowListener;

    /**
     * 阴影部分显示或隐藏状态监听
     */
    public interface ShadowStateListener {
        void onControlsShown();

        void onControlsHidden();

        void onDismissTimerStart();

        void onDismissTimerCancel();
    }

    /**
     * The listener is told after the base timer has been scheduled.
     */
    @Override
    public void startDismissControlViewTimer() {
        super.startDismissControlViewTimer();
        if (shadowListener != null) {
            shadowListener.onDismissTimerStart();
        }
    }

    @Override
    public void cancelDismissControlViewTimer() {
        super.cancelDismissControlViewTimer();
        if (shadowListener != null) {
            shadowListener.onDismissTimerCancel();
        }
    }

    public boolean isPlayingState() {
        return state == Jzvd.STATE_PLAYING;
    }

    /**
     * 暂停视频
     */
    public void pauseVideo() {
        // Works on the globally current player, which need not be this view. If nothing is
        // actually playing, that is, the state is complete, normal, preparing or error, every
        // video is released. Otherwise the current state is saved in ON_PLAY_PAUSE_TMP_STATE, this
        // view is marked paused, the current media is paused and the play icon is shown on this
        // view's button.
        Jzvd jzvd = Jzvd.CURRENT_JZVD;
        if (jzvd != null) {
            int curState = jzvd.state;
            if (curState == STATE_AUTO_COMPLETE || curState == STATE_NORMAL
                    || curState == STATE_PREPARING || curState == STATE_ERROR) {
                Jzvd.releaseAllVideos();
            } else {
                Jzvd.ON_PLAY_PAUSE_TMP_STATE = curState;
                state = STATE_PAUSE;
                jzvd.mediaInterface.pause();
                startButton.setImageResource(DrawableIds.ic_video_play);
                startButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 触发播放按钮点击事件
     */
    public void triggerStart() {
        clickStart();
    }

    public NewsDetailVideoPlayer(Context context) {
        super(context);
    }

    public NewsDetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.view_news_detail_video_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loading, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loading, posterImg, bottomPro, retryLayout);
        // Only the bottom controls decide the callback: VISIBLE reports shown, while INVISIBLE or
        // GONE report hidden. The callback fires on every call, even if nothing changed.
        if (bottomCon == View.VISIBLE) {
            if (shadowListener != null) {
                shadowListener.onControlsShown();
            }
        } else {
            if (shadowListener != null) {
                shadowListener.onControlsHidden();
            }
        }
    }

    public void setOnShadowListener(ShadowStateListener listener) {
        shadowListener = listener;
    }
}
