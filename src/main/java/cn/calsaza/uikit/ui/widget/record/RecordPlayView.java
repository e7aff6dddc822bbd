/*
 * Plays back a finished recording with a ring progress bar, a seconds counter and an animated GIF,
 * and lets the user cancel it (delete) or confirm it (post EventOnRecordFinish). setRecordSource
 * must supply the duration and path before the toggle is pressed. The toggle starts, resumes or
 * pauses the MediaPlayer and schedules countdownTask once a second on TaskExecutor. That task
 * increments a counter under this view's monitor and sends message 110 with the current second to
 * PlayHandler on the main looper, or 111 once the counter passes recordDuration, which stops the
 * player and resets the UI. The recording and paused flags hold the toggle state that all of these
 * paths read and clear.
 */
package cn.calsaza.uikit.ui.widget.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import handler.WeakHandler;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnRecordFinish;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.widget.RingProgressView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.common.AudioRecorder;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.LanguageStorage;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import executor.TaskExecutor;

/**
 * 播放录音的View
 */
public class RecordPlayView extends LinearLayout {

    private static final String TAG = RecordPlayView.class.getSimpleName();

    private TextView cancelView, confirmView;
    private ImageView toggleButton;
    private RingProgressView progressView;
    private TextView idleHint, recordTimeText;
    private FrameLayout recordingLayout;
    private GifImageView gifImageView;
    private GifDrawable gifDrawable;

    /**
     * Shared AudioRecorder instance; cancel deletes its recording and confirm posts its path.
     */
    private final AudioRecorder recorder;
    private final Context context;

    /**
     * True while playback and the once-a-second ticker are running.
     */
    private boolean recording = false;
    /**
     * True after a mid-way pause, so the next toggle resumes the player instead of preparing it
     * again from the start.
     */
    private boolean paused = false;
    /**
     * Per instance; set by setRecordSource.
     */
    private int recordDuration;
    private final boolean disabled;
    /**
     * Created by each instance, so the countdown task reports to its own view.
     */
    private PlayHandler playHandler;
    /**
     * Handle of the current periodic countdownTask; it is cancelled on pause, at the end of
     * playback, on cancel, on confirm and in resetRecord.
     */
    private ScheduledFuture countdownFuture;
    /**
     * Seconds elapsed. The executor thread writes it; the UI thread reads and clears it through
     * the synchronized helpers, which lock the same monitor.
     */
    private int countdown = 0;
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Locks the outer view, the same monitor used by resetCountdown and getCountdown, so a
            // reset from the UI cannot interleave with the increment.
            synchronized (RecordPlayView.this) {
                Logger.i(TAG + ", recordDuration=" + recordDuration +"   countdown=" + countdown);
                countdown++;
                // Example with recordDuration 5: the first tick runs at once and sends 110 with 1,
                // then ticks send 2 to 5; the sixth tick sees 6, resets the counter to 0 and sends
                // 111.
                if (countdown <= recordDuration) {
                    Message msg = new Message();
                    msg.what = 110;
                    msg.obj = countdown;
                    playHandler.sendMessage(msg);
                } else {
                    countdown = 0;
                    playHandler.sendEmptyMessage(111);
                }
            }
        }
    };

    /**
     * Created in the constructor; releaseResources and onDetachedFromWindow release it and set it
     * to null, after which every playback call here does nothing.
     */
    private MediaPlayer mediaPlayer;
    private String recordPath; //录音地址


    public RecordPlayView(Context context) {
        this(context, null);
    }

    public RecordPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.disabled = false;
        this.context = context;
        recorder = AudioRecorder.getInstance(context);
        this.mediaPlayer = new MediaPlayer();
        // Bound to the main looper so that handleMessage updates views on the UI thread even
        // though countdownTask sends from an executor thread.
        playHandler = new PlayHandler(Looper.getMainLooper(), this);
        initViews();
        loadButtonTexts();
    }

    private static class PlayHandler extends WeakHandler<RecordPlayView> {

        PlayHandler(Looper mainLooper, RecordPlayView owner) {
            super(mainLooper, owner);
        }

        @Override
        protected void handleMessage(RecordPlayView owner, Message msg) {
            switch (msg.what) {
                case 110:
                    // Unboxes the Integer that countdownTask placed in msg.obj.
                    int second = (int) msg.obj; //1,2,3,4,5,6,...n
                    Logger.i(TAG + ", countdown=" + second);
                    //设置倒计时文本
                    if (second < 10) {//3 -> "03"
                        owner.recordTimeText.setText(owner.context.getString(StringRes2.record_time_format, "0" + second));
                    } else {//10 -> "10"
                        owner.recordTimeText.setText(owner.context.getString(StringRes2.record_time_format, String.valueOf(second)));
                    }

                    //设置进度
                    owner.progressView.setProgress(second);
                    break;
                case 111:
                    //停止播放，重置ui
                    owner.recording = false;
                    owner.paused = false;
                    // Stops further ticks; countdownTask has already set the counter back to 0
                    // before sending 111.
                    TaskExecutor.getInstance().cancel(owner.countdownFuture);
                    if (owner.mediaPlayer != null) {
                        owner.mediaPlayer.stop();
                        // reset returns the player to its idle state; since paused is now false,
                        // the next toggle calls startPlayback, which can set the data source
                        // again.
                        owner.mediaPlayer.reset();
                    }
                    owner.toggleButton.setImageResource(DrawableRes2.ic_play);
                    //隐藏 录音计时界面
                    owner.resetViews();
                    break;
            }
        }
    }

    private void startPlayback() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // setDataSource is only accepted in the idle state, which is why every stop path above
            // and below calls reset.
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed prepare, reset puts the player back in the idle state so a later
            // attempt can set the source again.
            mediaPlayer.reset();
            return;
        }
        mediaPlayer.start();
    }

    private void loadButtonTexts() {
        // If the stored multi-language JSON has no site config, the layout's default button texts
        // stay; a null text field becomes an empty string.
        String json = LanguageStorage.getMultiLanguageJson(context);
        MultiLanguageTextResp multiLanguageTextResp = new Gson().fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp textSiteConfig = multiLanguageTextResp == null ? null : multiLanguageTextResp.getSiteConfig();
        if (textSiteConfig == null) {
            return;
        }
        cancelView.setText(textSiteConfig.getTextCancel() == null ? "" : textSiteConfig.getTextCancel());
        confirmView.setText(textSiteConfig.getTextConfirm() == null ? "" : textSiteConfig.getTextConfirm());
    }

    private void resumePlayback() {
        if (mediaPlayer != null) {
            // Continues from the position where pausePlayback stopped, without preparing again.
            mediaPlayer.start();
        }
    }

    private void stopPlayback() {
        // Clearing paused makes the next toggle prepare the file from the beginning.
        paused = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    private void releaseResources() {
        // A null token drops every queued 110/111 message, so no pending tick updates the views
        // after release.
        playHandler.removeCallbacksAndMessages(null);

        TaskExecutor.getInstance().cancel(countdownFuture);

        if (mediaPlayer == null) {
            setVisibility(View.GONE);
            return;
        }
        // stop is only issued when the player was started or paused; reset and release follow in
        // every case.
        if (paused || recording) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        // Hiding the view here also means onAttachedToWindow will not create a new player for it.
        setVisibility(View.GONE);
    }

    private synchronized void resetCountdown() {
        countdown = 0;
    }

    private synchronized int getCountdown() {
        return countdown;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Creates a player again only when the view is not GONE; after cancel or confirm the view
        // is GONE, so the player stays null.
        if (mediaPlayer == null && getVisibility() != View.GONE) {
            mediaPlayer = new MediaPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticker and clears queued messages first, so no tick reaches the player after
        // it is released below.
        resetRecord();
        if (mediaPlayer != null) {
            if (paused || recording) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        recording = false;
        paused = false;
        toggleButton.setImageResource(DrawableRes2.ic_play);
        resetViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context)
                .inflate(LayoutIds.view_record_play, this);
        progressView = rootView.findViewById(ViewIds.ring_progress);
        // recordDuration is still 0 at this point; setRecordSource sets the real maximum.
        progressView.setMaxProgress(recordDuration);
        idleHint = rootView.findViewById(ViewIds.tv_idle_hint);
        recordingLayout = rootView.findViewById(ViewIds.fl_recording);
        recordTimeText = rootView.findViewById(ViewIds.tv_record_time);

        gifImageView = rootView.findViewById(ViewIds.gif_playing);
        // The cast requires the layout to give gif_playing a GifDrawable; resetViews and the
        // toggle use it directly.
        gifDrawable = (GifDrawable) gifImageView.getDrawable();

        // Called only after gifDrawable, progressView, recordingLayout and idleHint are assigned,
        // because resetViews touches all four.
        resetViews();

        cancelView = rootView.findViewById(ViewIds.tv_cancel);
        cancelView.setOnClickListener(this::onCancelClick);

        confirmView = rootView.findViewById(ViewIds.tv_confirm);
        confirmView.setOnClickListener(this::onConfirmClick);

        toggleButton = rootView.findViewById(ViewIds.iv_play_toggle);
        toggleButton.setOnClickListener(this::onToggleClick);
    }


    private void setRecordTime(int second) {
        if (second < 10) {//3 -> "03"
            recordTimeText.setText(context.getString(StringRes2.record_time_format, "0" + second));
        } else {//10 -> "10"
            recordTimeText.setText(context.getString(StringRes2.record_time_format, String.valueOf(second)));
        }
    }

    private void onCancelClick(View v) {
        if (recording) {
            recording = false;
        }
        // Counter shared with the ticker thread; clearing it makes the next play count from the start.
        resetCountdown();

        resetViews();
        stopPlayback();

        toggleButton.setImageResource(DrawableRes2.ic_play);
        // After a cancel, the counter shows the full recording length again.
        setRecordTime(recordDuration);

        //重置计时器
        TaskExecutor.getInstance().cancel(countdownFuture);

        //删除录音文件
        recorder.deleteRecord();

        // releaseResources also hides this view and frees the player, so the player is not reused
        // after a cancel.
        releaseResources();
    }

    private void onConfirmClick(View v) {
        if (recording) {
            recording = false;
        }
        resetCountdown();

        resetViews();
        stopPlayback();

        toggleButton.setImageResource(DrawableRes2.ic_play);
        setRecordTime(recordDuration);

        //重置计时器
        TaskExecutor.getInstance().cancel(countdownFuture);

        //录音路径通过事件 传递出去
        EventBus.getDefault().post(new EventOnRecordFinish(recordDuration, recorder.getRecordPath()));

        releaseResources();
    }

    private void onToggleClick(View v) {
        if (!recording) {
            recording = true;
            // 开始播放
            if (paused) {
                resumePlayback();
            } else {
                startPlayback();
            }
            toggleButton.setImageResource(DrawableRes2.ic_pause);
            gifImageView.setVisibility(View.VISIBLE);
            //显示录音计时界面
            showRecordingViews();
            gifDrawable.start();
            // One-second period with no initial delay; countdown is not reset on resume, so
            // counting carries on from where it paused.
            countdownFuture = TaskExecutor.getInstance().scheduleAtFixedRate(countdownTask, 0, 1, TimeUnit.SECONDS);
        } else {
            recording = false;
            TaskExecutor.getInstance().cancel(countdownFuture);
            //暂停播放
            int current = getCountdown();
            // Example with recordDuration 5: pausing after 3 ticks keeps the position and shows
            // 03; if the count has already reached 5, the player is stopped and the full length is
            // shown.
            if (current < recordDuration) {
                paused = true;
                pausePlayback();
                setRecordTime(current);
                gifImageView.setVisibility(View.INVISIBLE);
            } else {
                resetCountdown();
                stopPlayback();
                setRecordTime(recordDuration);
            }
            toggleButton.setImageResource(DrawableRes2.ic_play);
        }
    }

    /**
     * 重置Views
     */
    private void resetViews() {
        //顺便停止动画
        gifDrawable.seekToFrame(0);
        gifDrawable.stop();

        recordingLayout.setVisibility(View.INVISIBLE);
        idleHint.setVisibility(View.VISIBLE);
        progressView.setProgress(0);
    }

    /**
     * 显示录音计时进度Views
     */
    private void showRecordingViews() {
        // The toggle also calls gifDrawable.start right after this method; starting twice is
        // harmless because both calls start the same drawable.
        gifDrawable.start();

        recordingLayout.setVisibility(View.VISIBLE);
        idleHint.setVisibility(View.INVISIBLE);
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }


    /**
     * 设置录音文件路径和时间
     * @param duration 录音时长 单位 秒
     * @param recordPath 录音文件路径
     */
    public void setRecordSource(int duration, String recordPath) {
        recordDuration = duration;
        // An empty path is only logged; it is still stored and used by the next startPlayback.
        if (TextUtils.isEmpty(recordPath)) {
            Logger.i(TAG + ", recordPath cannot be null");
        }
        this.recordPath = recordPath;
        // Sets the ring maximum to the duration in seconds, matching the seconds that message 110
        // passes to setProgress.
        progressView.setMaxProgress(recordDuration);
    }


    /**
     * Stops the ticker, drops queued messages and zeroes the counter without touching the player
     * or the views; called from onDetachedFromWindow and from the hosting view's release.
     */
    public void resetRecord() {
        TaskExecutor.getInstance().cancel(countdownFuture);
        playHandler.removeCallbacksAndMessages(null);
        resetCountdown();
    }
}
