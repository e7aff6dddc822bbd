/*
 * Builds a hold-to-record voice control: a long press on the button starts the shared
 * AudioRecorder and a periodic tick task, and lifting the finger stops both. Touch events set a
 * cancel flag when the finger slides more than 100 px above the button, and finishRecording uses
 * that flag and the tick count on release to either delete the file or report it, firing a
 * different gesture callback for each outcome. The tick task runs off the main thread and only
 * increments the counter and posts a message; HoldHandler on the main looper then updates the
 * label or stops at the limit. createView must run first, because it creates the handler, recorder
 * and view references that every other path uses.
 */
package record;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import handler.WeakHandler;

import cn.calsaza.nativeui.common.event.EventOnIsPageCanSlide;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import com.google.gson.Gson;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.resource.ViewIds;
import app.resource.StringRes2;
import app.resource2.LayoutRes2;

import app.core.BaseAdItem;

import app.callback.ErrorCallback;
import app.callback.PageCallbacks;

import app.common.AudioRecorder;

import app.util.LanguageStorage;

import executor.TaskExecutor;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 长按录制语音
 */
public class HoldRecordControl extends BaseAdItem {

    private GifImageView waveView;
    private TextView idleText, countText;
    private GifDrawable waveDrawable;

    /**
     * Static, so every instance of this class counts into one value; both a long-press start and a
     * finish set it back to 0.
     */
    private static int seconds;
    /**
     * Set by ACTION_DOWN and ACTION_MOVE, and read only on release to choose deleting over
     * reporting.
     */
    private boolean cancelled = false;
    /**
     * Guards finishRecording, so a release without a long press, or a release after the automatic
     * stop, is ignored.
     */
    private boolean recording = false;
    private ErrorCallback listener;
    private PageCallbacks gestureListener;

    private AudioRecorder recorder;

    private ScheduledFuture timerFuture;
    /**
     * It increments the counter off the main thread and posts message 300 to this instance's
     * handler, which must be created in createView before any long press.
     */
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            seconds = seconds + 1;
            handler.sendEmptyMessage(300);
        }
    };
    private HoldHandler handler;
    private String tooShortMessage;
    private final Activity activity;

    /**
     * 构造方法
     *
     * @param context Activity
     */
    public HoldRecordControl(Activity context) {
        this.activity = context;
    }

    /**
     * 松开手指时关闭录制
     */
    private void finishRecording() {
        // Runs on every ACTION_UP, including a short tap with no long press. In that case it
        // returns without touching the recorder.
        if (!recording) {
            return;
        }
        recording = false;
        // Cancels the tick task, then the EventBus post lets the page slide again, undoing the
        // false posted when the long press started.
        TaskExecutor.getInstance().cancel(timerFuture);
        EventBus.getDefault().post(new EventOnIsPageCanSlide(true));
        recorder.stopRecording();
        showIdleState();
        // A cancelled take is deleted whatever its length, and is reported through onLoadSuccess,
        // the same callback a kept take gets.
        if (cancelled) {
            recorder.deleteRecord();
            seconds = 0;
            if (gestureListener != null) {
                gestureListener.onLoadSuccess(); // 取消
            }
            return;
        }
        // The minimum is 3 ticks: a release at seconds 2 deletes the file and calls onLoadFinish,
        // while at 3 or more the listener gets the count and path first, then onLoadSuccess runs.
        if (seconds < 3) {
            recorder.deleteRecord();
            if (gestureListener != null) {
                gestureListener.onLoadFinish(); // 时长过短
            }
        } else {
            if (listener != null) {
                listener.onError(seconds, recorder.getRecordPath()); // 录制完成
            }
            if (gestureListener != null) {
                gestureListener.onLoadSuccess();
            }
        }
        seconds = 0;
    }

    /**
     * 绑定控件
     *
     * @param parent 父布局
     */
    private void bindViews(View parent) {
        idleText = parent.findViewById(ViewIds.hintText);
        countText = parent.findViewById(ViewIds.countText);

        waveView = parent.findViewById(ViewIds.waveView);
        // The layout's image must be a GifDrawable or this cast throws; it is rewound and stopped
        // so the wave starts frozen on frame 0.
        waveDrawable = (GifDrawable) waveView.getDrawable();
        waveDrawable.seekToFrame(0);
        waveDrawable.stop();

        ImageView recordButton = parent.findViewById(ViewIds.holdButton);
        //设置触摸事件
        recordButton.setOnLongClickListener(this::onLongPressStart);
        // Both listeners are needed: the long click starts recording, and the touch listener sees
        // DOWN, MOVE, UP and CANCEL to track cancellation and to stop.
        recordButton.setOnTouchListener(this::onTouch);
    }

    /**
     * 开始长按
     *
     * @param v 按钮
     */
    private boolean onLongPressStart(View v) {
        EventBus.getDefault().post(new EventOnIsPageCanSlide(false));
        seconds = 0;
        // Zero initial delay and a one-second period; because seconds was reset just above, the
        // first tick makes it 1.
        timerFuture = TaskExecutor.getInstance().schedulePeriodic(tickTask, 0L, 1L, TimeUnit.SECONDS);
        recorder.startRecording();
        recording = true;
        showRecordingState();
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /**
     * 触摸事件
     *
     * @param v 按钮
     * @param event 事件
     */
    private boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Each new press clears any cancel left from the previous gesture and fires
            // onLoadFailed, the same callback used when the finger returns below the threshold.
            case MotionEvent.ACTION_DOWN:
                cancelled = false;
                if (gestureListener != null) {
                    gestureListener.onLoadFailed();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is handled like a release, so a gesture taken over by a parent still stops
            // the take and then keeps or deletes it.
            case MotionEvent.ACTION_UP:
                finishRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                // 上移超过100像素
                if (event.getY() - 0 < -100) {
                    if (gestureListener != null) {
                        gestureListener.onLoadStart();
                        cancelled = true;
                    }
                } else {
                    if (gestureListener != null) {
                        gestureListener.onLoadFailed();
                        cancelled = false;
                    }
                }
                break;
            default:
        }
        // Returning false lets the button's own touch handling run, which is what detects the long
        // press.
        return false;
    }

    /**
     * 切换空闲状态
     */
    private void showIdleState() {
        waveDrawable.seekToFrame(0);
        waveDrawable.stop();
        waveView.setVisibility(View.INVISIBLE);
        countText.setVisibility(View.INVISIBLE);
        idleText.setVisibility(View.VISIBLE);
    }

    /**
     * 切换录制状态
     */
    private void showRecordingState() {
        waveDrawable.start();
        waveView.setVisibility(View.VISIBLE);
        countText.setVisibility(View.VISIBLE);
        idleText.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取提示信息
     */
    private void loadTooShortText() {
        // Without an activity, the defaults set in createView stay in place.
        if (activity == null) {
            return;
        }
        String json = LanguageStorage.getMultiLanguageJson(activity);
        // Gson returns null for null JSON, so the checks below then keep the string-resource
        // defaults.
        MultiLanguageTextResp data = new Gson().fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp textData = data == null ? null : data.getSiteConfig();
        if (textData == null) {
            return;
        }
        tooShortMessage = textData.getTextRecordTimeTooShort();
        idleText.setText(textData.getTextLongAndRecord());
    }

    /**
     * 更新计时文字
     */
    private void updateCountText(int count) {
        // Single digits are padded before filling the recordSeconds format: 7 becomes "07", while
        // 12 stays "12".
        if (count < 10) {
            countText.setText(activity.getString(StringRes2.recordSeconds, "0" + count));
        } else {
            countText.setText(activity.getString(StringRes2.recordSeconds, String.valueOf(count)));
        }
    }

    /**
     * 创建View
     */
    public View createView() {
        // The default message is set before loadTooShortText, which may overwrite it from the
        // stored multi-language text.
        tooShortMessage = activity.getString(StringRes2.recordTooShort);
        // Created before inflate and bind, so this instance's handler is ready before any press.
        handler = new HoldHandler(Looper.getMainLooper(), this);
        View view = View.inflate(activity, LayoutRes2.holdRecordView, null);
        recorder = AudioRecorder.getInstance(activity.getApplicationContext());
        bindViews(view);
        loadTooShortText();
        return view;
    }

    /**
     * 重置
     */
    public void reset() {
        // Only clears queued tick messages, the periodic task and the counter.
        handler.removeCallbacksAndMessages(null);
        TaskExecutor.getInstance().cancel(timerFuture);
        seconds = 0;
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setListener(ErrorCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置手势监听
     *
     * @param listener 监听
     */
    public void setGestureListener(PageCallbacks listener) {
        this.gestureListener = listener;
    }

    /**
     * Receives tick messages on the looper it is built with, the main looper, and calls back into
     * the control passed in.
     */
    private static class HoldHandler extends WeakHandler<HoldRecordControl> {

        HoldHandler(Looper looper, HoldRecordControl clazz) {
            super(looper, clazz);
        }

        @Override
        protected void handleMessage(HoldRecordControl mClass, Message msg) {
            switch (msg.what) {
                case 300:
                    // Auto-stops after 30. Clamping to 30 makes the reported duration 30. A later
                    // ACTION_UP finds recording already false and does nothing.
                    if (seconds > 30) {
                        seconds = 30;
                        mClass.finishRecording();
                    } else {
                        mClass.updateCountText(seconds);
                    }
                    break;
            }
        }
    }
}
