/*
 * Builds a tap-to-toggle voice control: the first click starts the shared AudioRecorder, the wave
 * animation and a periodic tick task, and the next click stops them. On stop, a take that is too
 * short is deleted and a toast is shown; otherwise its duration and path go to the listener. The
 * tick task only increments the counter and posts message 400; TickHandler on the main looper
 * updates the label or forces a stop once the count passes 30. createView must run before any
 * click, because it creates the handler, recorder and views.
 */
package record;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import handler.WeakHandler;

import cn.calsaza.nativeui.common.event.EventOnIsPageCanSlide;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import com.google.gson.Gson;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.resource.DrawableRes2;
import app.resource.ViewIds;
import app.resource.StringRes2;
import app.resource2.LayoutRes2;

import app.core.BaseAdItem;

import app.callback.ErrorCallback;

import app.common.AudioRecorder;

import app.util.LanguageStorage;

import executor.TaskExecutor;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 单击录音
 */
public class TapRecordControl extends BaseAdItem {

    private FrameLayout waveContainer;
    private TextView hintText, countText;
    private GifDrawable waveDrawable;
    private ImageView recordButton;

    /**
     * Static and shared by every instance; toggleRecording sets it to 0 both at start and at stop.
     */
    private static int seconds;
    private boolean recording = false;
    private ErrorCallback listener;

    /**
     * Also static, so reset or a stop on any instance cancels whichever task was stored last.
     */
    private static ScheduledFuture timerFuture;

    private AudioRecorder recorder;

    private TickHandler handler;

    private String tooShortMessage;
    private final Context context;

    /**
     * Posts to this instance's handler. It runs off the main thread
     * and only posts message 400, so view updates happen on the main looper.
     */
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            seconds = seconds + 1;
            handler.sendEmptyMessage(400);
        }
    };

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public TapRecordControl(Context context) {
        this.context = context;
    }

    /**
     * 点击按钮切换录音状态
     */
    private void toggleRecording() {
        // The recording flag alone picks the branch, which is why the automatic stop in
        // TickHandler forces it to true before calling here.
        if (!recording) {
            // Blocks page sliding while the take lasts; the stop branch posts true to release it.
            EventBus.getDefault().post(new EventOnIsPageCanSlide(false));
            recordButton.setImageResource(DrawableRes2.recordingIcon);
            showRecordingState();
            seconds = 0;
            timerFuture = TaskExecutor.getInstance().schedulePeriodic(tickTask, 0L, 1L, TimeUnit.SECONDS);

            recording = true;
            recorder.startRecording();
            waveDrawable.start();
        } else {
            EventBus.getDefault().post(new EventOnIsPageCanSlide(true));
            TaskExecutor.getInstance().cancel(timerFuture);
            recording = false;
            recorder.stopRecording();
            showIdleState();
            // The minimum is 3 ticks: a stop at seconds 2 shows the toast and deletes the file,
            // while the automatic stop reports 30 and the path to the listener.
            if (seconds < 3) {
                Toast.makeText(context, tooShortMessage, Toast.LENGTH_SHORT).show();
                recorder.deleteRecord();
            } else if (listener != null) {
                listener.onError(seconds, recorder.getRecordPath());
            }
            seconds = 0;
            recordButton.setImageResource(DrawableRes2.idleIcon);
            // Writes a plain "0", not the recordSeconds format used by updateCountText.
            countText.setText(String.valueOf(seconds));
        }
    }

    /**
     * 绑定控件
     *
     * @param parent 父布局
     */
    private void bindViews(View parent) {
        hintText = parent.findViewById(ViewIds.hintText);
        waveContainer = parent.findViewById(ViewIds.waveContainer);
        countText = parent.findViewById(ViewIds.countText);
        GifImageView waveView = parent.findViewById(ViewIds.waveView);
        waveDrawable = (GifDrawable) waveView.getDrawable();
        // Called only after waveDrawable, waveContainer and hintText are found, because it uses
        // all three; the control starts idle.
        showIdleState();

        recordButton = parent.findViewById(ViewIds.recordButton);
        recordButton.setOnClickListener(this::onButtonClick);
    }

    private void onButtonClick(View v) {
        toggleRecording();
    }

    /**
     * 切换空闲状态
     */
    private void showIdleState() {
        waveDrawable.seekToFrame(0);
        waveDrawable.stop();
        waveContainer.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.VISIBLE);
    }

    /**
     * 切换录制状态
     */
    private void showRecordingState() {
        waveDrawable.start();
        waveContainer.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取提示信息
     */
    private void loadTooShortText() {
        if (context == null) {
            return;
        }
        String json = LanguageStorage.getMultiLanguageJson(context);
        MultiLanguageTextResp data = new Gson().fromJson(json, MultiLanguageTextResp.class);
        // Gson returns null for null JSON, and either null keeps the message set in createView.
        TextSiteConfigResp textData = data == null ? null : data.getSiteConfig();
        if (textData == null) {
            return;
        }
        tooShortMessage = textData.getTextRecordTimeTooShort();
    }

    /**
     * 更新计时文字
     */
    private void updateCountText(int count) {
        // Single digits are padded: 5 becomes "05", while 15 stays "15".
        if (count < 10) {
            countText.setText(context.getString(StringRes2.recordSeconds, "0" + count));
        } else {
            countText.setText(context.getString(StringRes2.recordSeconds, String.valueOf(count)));
        }
    }

    /**
     * 创建View
     */
    public View createView() {
        tooShortMessage = context.getString(StringRes2.recordTooShort);
        View view = View.inflate(context, LayoutRes2.tapRecordView, null);
        recorder = AudioRecorder.getInstance(context.getApplicationContext());
        // The handler must exist before the first click, because tickTask dereferences this
        // instance's handler.
        handler = new TickHandler(Looper.getMainLooper(), this); // 初始化
        bindViews(view);
        loadTooShortText();
        return view;
    }

    /**
     * 重置
     */
    public void reset() {
        // Only clears queued ticks, the static timer task and the counter.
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

    private static class TickHandler extends WeakHandler<TapRecordControl> {

        TickHandler(Looper looper, TapRecordControl clazz) {
            super(looper, clazz);
        }

        @Override
        protected void handleMessage(TapRecordControl mClass, Message msg) {
            switch (msg.what) {
                case 400:
                    // The counter is checked after the tick task increments it, so the tick that
                    // reaches 31 clamps it to 30 before stopping.
                    if (seconds > 30) { // 不能超过30秒
                        // Forces toggleRecording into its stop branch, which then reports the
                        // clamped 30.
                        mClass.recording = true;
                        seconds = 30;
                        mClass.toggleRecording();
                    } else {
                        mClass.updateCountText(seconds);
                    }
                    break;
            }
        }
    }
}
