/*
 * Shows a call dialog for a masked phone number, with a seconds countdown and close, cancel and
 * call buttons whose clicks go to a PrivacyPhoneCallListener. initData loads the text formats and
 * creates a handler on the current thread's looper. initView inflates the layout, wires the
 * buttons and highlights the app name in the tip. showWithCountdown starts a task on TaskExecutor
 * that reposts itself through the handler once a second, sending one message per remaining second
 * and a final message at zero; the handler turns these into highlighted detail text and
 * onCountdownFinished. Close and cancel clear the handler's queue, which ends the countdown.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import handler.WeakHandler;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;

import executor.TaskExecutor;

import java.util.concurrent.TimeUnit;

import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.util.AppInfoUtils;

/**
 * 虚拟电话拨打弹窗View
 */
public class PrivacyPhoneCallView extends BaseView {

    private ImageView closeButton;//关闭按钮
    private TextView titleView, tipView, nameView, detailView, callButton, cancelButton, appTipView; // 隐私号码视图、提示、名称、详情内容、拨打按钮、取消按钮、应用提示
    private PrivacyPhoneCallListener listener;

    /**
     * Bound to the looper of the thread that runs initData, so handleMessage and every repost of
     * the countdown task after the first run there.
     */
    private PhoneCallCountdownHandler mHandler;
    /**
     * Remaining seconds, decremented by the countdown task; each showWithCountdown call overwrites
     * it.
     */
    private int countdownSeconds;
    private String phoneFormat, titleText, callText, countdownFormat, cancelText, fallbackPhoneText, privacyTipText, appNameFormat;

    public PrivacyPhoneCallView(@NonNull Context context) {
        super(context);
    }

    public PrivacyPhoneCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyPhoneCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        phoneFormat = context.getString(StringRes2.privacy_phone_format);
        titleText = context.getString(StringRes2.privacy_phone_title);
        callText = context.getString(StringRes2.privacy_phone_call);
        countdownFormat = context.getString(StringRes2.privacy_phone_countdown_format);
        cancelText = context.getString(StringRes2.privacy_phone_cancel);
        fallbackPhoneText = context.getString(StringRes2.privacy_phone_fallback);
        privacyTipText = context.getString(StringRes2.privacy_phone_tip);
        appNameFormat = context.getString(StringRes2.privacy_phone_app_name_format);
        mHandler = new PhoneCallCountdownHandler(Looper.myLooper(), this);

    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutIds.view_privacy_phone_call, this);

        closeButton = findView(view, ViewIds.iv_privacy_close);
        closeButton.setOnClickListener(this::onCloseClick);

        titleView = findView(view, ViewIds.tv_privacy_title);
        tipView = findView(view, ViewIds.tv_privacy_tip);

        cancelButton = findView(view, ViewIds.tv_privacy_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);

        nameView = findView(view, ViewIds.tv_privacy_name);
        detailView = findView(view, ViewIds.tv_privacy_detail);

        callButton = findView(view, ViewIds.tv_privacy_call);
        callButton.setOnClickListener(this::onCallClick);

        appTipView = findView(view, ViewIds.tv_privacy_app_tip);

        // 提示文字中的应用名高亮显示
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Falls back to CommonUtil.getAppName when there is no app config or its short name is
        // null or empty.
        String appName = appConfig == null ? "" : appConfig.getShortName();
        if (TextUtils.isEmpty(appName)) {
            appName = CommonUtil.getAppName(context);
        }
        String appTipText = String.format(appNameFormat, appName);
        SpannableString appTipSpan = new SpannableString(appTipText);
        // indexOf finds the first occurrence; for example, a four-character name found at index 6
        // gets the colour span over 6 to 10.
        int appNameStart = appTipText.indexOf(appName);
        int appNameEnd = appName.length() + appNameStart;
        // An empty name gives appNameEnd equal to appNameStart, and a name that is not found gives
        // -1, so in both cases no span is set.
        if (appNameStart >= 0 && appNameEnd > appNameStart) {
            appTipSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF4F38")), appNameStart, appNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        appTipView.setText(appTipSpan);
    }

    public void showWithCountdown(String number, String title, int seconds) {
        if (titleView != null) {
            // Needs at least 7 characters, or substring throws. Only characters 3 to 6 are
            // masked, so "13812381238" becomes "138****1238".
            String maskedNumber = TextUtils.isEmpty(number) ? "" : number.substring(0, 3) + "****" + number.substring(7);
            titleView.setText(String.format(phoneFormat, maskedNumber));
        }
        if (nameView != null) {
            nameView.setText(title);
        }
        countdownSeconds = seconds;
        // With seconds = 3, the task sends 101 carrying 3, 2 and 1 one second apart, then a second
        // later sends 102; with seconds of 0 or less it sends 102 at once.
        Runnable countdownTask = new Runnable() {
            @Override
            public void run() {
                if (countdownSeconds > 0) {
                    if (mHandler != null) {
                        mHandler.sendMessage(Message.obtain(mHandler, 101, countdownSeconds));
                    }

                    // Decremented after the message is built, so each message carries the value
                    // from before the decrement.
                    countdownSeconds--;
                    if (mHandler != null) {
                        // Reposts through the handler rather than the executor, so only the first
                        // run happens on TaskExecutor; removeCallbacksAndMessages(null) drops this
                        // pending repost.
                        mHandler.postDelayed(this, 1000L);
                    }
                } else {
                    if (mHandler != null) {
                        mHandler.sendMessage(Message.obtain(mHandler, 102, 0));
                    }
                }
            }
        };
        TaskExecutor.getInstance().schedule(countdownTask, 0L, TimeUnit.MILLISECONDS);
    }

    public void showContent(String number, String title, boolean isCancel) {
        // Uses the views without null checks, so initView must have run; the countdown is not
        // stopped here.
        cancelButton.setVisibility(View.GONE);
        titleView.setText(fallbackPhoneText);
        // The privacy tip is shown only for the cancel case; otherwise the tip is cleared.
        if (isCancel) {
            tipView.setText(privacyTipText);
        } else {
            tipView.setText("");
        }
        nameView.setText(number);
        detailView.setText(title);
    }

    public void setOnClickPrivacyPhoneCallListener(PrivacyPhoneCallListener listener) {
        this.listener = listener;
    }

    private void onCloseClick(View v) {
        if (CommonUtil.isFastDoubleClick(closeButton)) {
            return;
        }
        if (mHandler != null) {
            // Dropping every pending callback and message ends the countdown, so no later
            // onCountdownFinished follows the close.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onCancelClick(View v) {
        if (CommonUtil.isFastDoubleClick(cancelButton)) {
            return;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onCallClick(View v) {
        if (CommonUtil.isFastDoubleClick(callButton)) {
            return;
        }
        // The handler is not cleared here, so the countdown keeps running and can still report
        // onCountdownFinished.
        if (listener != null) {
            listener.onCall();
        }
    }

    public interface PrivacyPhoneCallListener {

        void onClose();

        void onCancel();

        void onCall();

        void onCountdownFinished();
    }

    static class PhoneCallCountdownHandler extends WeakHandler<PrivacyPhoneCallView> {
        public PhoneCallCountdownHandler(Looper looper, PrivacyPhoneCallView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(PrivacyPhoneCallView view, Message message) {
            // The view argument can be null, and the message is then dropped.
            if (view == null) {
                return;
            }

            switch (message.what) {
                case 101:
                    int seconds = (int) message.obj;

                    String detailText = String.format(view.countdownFormat, seconds + "s");
                    SpannableString spannableString = new SpannableString(detailText);
                    String highlightText = seconds + "s";
                    // Bold and colour run from the first occurrence of the number through the "s"
                    // suffix; for seconds 5 with "5s" found at index 3, the spans cover 3 to 5.
                    int startIndex = detailText.indexOf(String.valueOf(seconds));
                    int endIndex = startIndex + highlightText.length();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#256CFA"));
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.detailView.setText(spannableString);
                    break;

                case 102:
                    if (view.listener != null) {
                        view.listener.onCountdownFinished();
                    }
                    break;
            }
        }
    }

}
