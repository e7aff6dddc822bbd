/*
 * Plays a recorded voice clip inside a post block. A tap on the container toggles playback.
 * Starting loads the path into a MediaPlayer, starts the GIF and schedules a one-shot task after
 * the recorded length in seconds; that task sends message 112 to a main-looper handler, which
 * stops the player and the GIF. Stopping early cancels the task, resets the GIF and stops the
 * player. The content layout calls release and cancelTimer when the block is removed or when
 * recordings are stopped.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.res2.ViewIds;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.util.DensityUtil;

import handler.WeakHandler;

import executor.TaskExecutor;

public class PostRecordLayout extends RelativeLayout {
    private final Runnable tickRunnable = this::onTick;
    /**
     * Each record view has its own handler, so ticks and cancelTimer reach the view that
     * scheduled them.
     */
    private RecordHandler handler;
    private MediaPlayer player;
    private GifDrawable gifDrawable;
    private TextView timeView;
    /**
     * Length in seconds, used both for the label and as the delay before playback is stopped
     * automatically.
     */
    private int recordTime;
    private ImageView waveRight;
    private ImageView waveLeft;
    private String recordPath;
    private RecordDeleteListener listener;
    private String postUrl;
    private final Context appContext;
    private boolean playing = false;
    /**
     * Set by the first tap and never cleared; release uses it to tell whether playback or a timer
     * may exist.
     */
    private boolean started = false;
    private ScheduledFuture timerTask;

    public PostRecordLayout(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        player = new MediaPlayer();
        initView(appContext);
        handler = new RecordHandler(Looper.getMainLooper(), this);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.postRecord, this);
        view.findViewById(ViewIds.recordDelete).setOnClickListener(v -> this.onDeleteClick(v));
        RelativeLayout rlRecordContainer = view.findViewById(ViewIds.recordContainer);
        rlRecordContainer.setOnClickListener(v -> this.onPlayClick(v));

        timeView = view.findViewById(ViewIds.recordTime);
        GifImageView gifImageView = view.findViewById(ViewIds.recordGif);
        gifDrawable = (GifDrawable) gifImageView.getDrawable();
        resetGif();

        waveRight = findViewById(ViewIds.recordWaveRight);
        waveLeft = findViewById(ViewIds.recordWaveLeft);
    }

    private void onDeleteClick(View v) {
        this.listener.onClick(v);
    }

    private void onPlayClick(View view) {
        started = true;
        if (playing) {
            playing = false;
            TaskExecutor.getScheduler().cancel(timerTask);
            resetGif();
            stopPlayer();
        } else {
            playing = true;
            startPlayer();
            // startPlayer sets playing back to false when preparing fails, so no GIF and no timer
            // start for a file that could not load.
            if (!playing) {
                return;
            }
            gifDrawable.start();
            // The stop is timed by recordTime alone, not by the player finishing: with recordTime
            // 12, playback stops 12 seconds after it starts.
            timerTask = TaskExecutor.getScheduler().schedule(tickRunnable, recordTime, TimeUnit.SECONDS);
        }
    }

    private void onTick() {
        // Sending to the main-looper handler moves the stop onto the main thread, whatever thread
        // runs this task.
        handler.sendEmptyMessage(112);
    }

    private void startPlayer() {
        try {
            // setDataSource needs an idle player; a new player is idle, and stopPlayer and the
            // failure branch below return it to that state with reset.
            player.setDataSource(this.recordPath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.reset();
            playing = false;
            return;
        }
        // start runs only when preparing succeeded.
        player.start();
    }

    private void resetGif() {
        gifDrawable.seekToFrame(gifDrawable.getNumberOfFrames());
        gifDrawable.stop();
    }

    private void stopPlayer() {
        player.stop();
        player.reset();
    }

    public void release() {
        // A block that was never tapped has no timer and never played, so its player is only reset
        // and released.
        if (!started) {
            player.reset();
            player.release();
            player = null;
            return;
        }

        if (player != null) {
            if (playing) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }

        if (timerTask != null) {
            TaskExecutor.getScheduler().cancel(timerTask);
        }
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void cancelTimer() {
        // Drops queued stop messages and cancels the scheduled task without stopping the player.
        handler.removeCallbacksAndMessages(null);
        TaskExecutor.getScheduler().cancel(timerTask);
    }

    public void setDeletePictureClickListener(RecordDeleteListener listener) {
        this.listener = listener;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setRecordPath(String recordPath) {
        // Throws for both null and empty paths.
        if (TextUtils.isEmpty(recordPath)) {
            throw new NullPointerException("recordPath cannot be null");
        }
        this.recordPath = recordPath;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
        timeView.setText(appContext.getString(StringRes2.recordSeconds, String.valueOf(recordTime)));

        ViewGroup.LayoutParams rightLayoutParams = waveRight.getLayoutParams();
        // Widths grow by 5 dp per second from 50 dp on the right and 60 dp on the left, so 4
        // seconds gives 70 dp and 80 dp.
        rightLayoutParams.width = DensityUtil.dpToPx(appContext, 50 + this.recordTime * 5);
        waveRight.setLayoutParams(rightLayoutParams);
        ViewGroup.LayoutParams leftLayoutParams = waveLeft.getLayoutParams();
        leftLayoutParams.width = DensityUtil.dpToPx(appContext, 60 + this.recordTime * 5);
        waveLeft.setLayoutParams(leftLayoutParams);
    }

    interface RecordDeleteListener {
        void onClick(View v);
    }

    private static class RecordHandler extends WeakHandler<PostRecordLayout> {
        RecordHandler(Looper looper, PostRecordLayout param) {
            super(looper, param);
        }

        @Override
        protected void handleMessage(PostRecordLayout context, Message msg) {
            // Only code 112, the one onTick sends, triggers the stop.
            if (msg.what == 112) {
                context.playing = false;
                context.resetGif();
                context.stopPlayer();
            }
        }
    }
}
