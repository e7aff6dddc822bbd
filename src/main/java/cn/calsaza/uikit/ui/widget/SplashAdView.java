/*
 * Shows a splash ad image with a countdown skip button and reports its progress to an AdListener.
 * showAd loads the image, wires the click area and starts a one-second repeating task on
 * TaskExecutor. Each run of that task posts message 120 to a handler on the constructing thread's
 * looper, which updates the button text and decrements countdownSeconds until it reaches zero.
 * Skip, ad click and the end of the countdown each call cancelCountdown, which clears queued ticks
 * and cancels the scheduled task. setAdListener must be called before showAd for onAdShown to
 * reach the listener.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import handler.WeakHandler;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.util.GlideImageLoader;

import executor.TaskExecutor;

public class SplashAdView extends FrameLayout {
    private TextView skipButton;
    private ImageView adImage;
    private TextView descriptionView;
    private Context context;
    private ViewGroup clickContainer;
    private int countdownSeconds;
    private AdListener adListener;
    /**
     * Static, so every constructor replaces it, and the shared countdownTask delivers its ticks to
     * the handler of the most recently built view.
     */
    private static CountdownHandler countdownHandler;
    private ScheduledFuture countdownFuture;
    /**
     * Runs on an executor thread and only posts a message, so all view changes happen on the
     * handler's looper.
     */
    private static final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownHandler != null) {
                countdownHandler.sendEmptyMessage(120);
            }
        }
    };

    public interface AdListener {
        void onAdShown();

        void onAdClicked(String url);

        void onSkipClicked();

        void onAdFinished();
    }

    public SplashAdView(@NonNull Context context) {
        this(context, null);
    }

    public SplashAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Ticks are handled on the looper of whichever thread runs this constructor.
        countdownHandler = new CountdownHandler(Looper.myLooper(), this);
        initViews(context);
    }

    private static class CountdownHandler extends WeakHandler<SplashAdView> {
        CountdownHandler(Looper looper, SplashAdView splashAdView) {
            super(looper, splashAdView);
        }

        @Override
        protected void handleMessage(SplashAdView outer, Message msg) {
            // The handler can hand over a null view, and such ticks are dropped.
            if (outer == null) return;
            switch (msg.what) {
                case 120:
                    // With countdownSeconds 3, the ticks show 跳过3, 跳过2 and 跳过1. The fourth tick,
                    // about four seconds after showAd, takes the else branch and finishes the ad.
                    if (outer.countdownSeconds > 0 && outer.skipButton != null) {
                        // 更新倒计时显示
                        outer.skipButton.setVisibility(VISIBLE);
                        outer.skipButton.setText("跳过" + outer.countdownSeconds);
                        outer.countdownSeconds--;
                    } else {
                        // 倒计时结束
                        outer.cancelCountdown();
                        // Reached once the count hits zero, or on the first tick if skipButton is
                        // null; the countdown is already cancelled when the listener hears about
                        // it.
                        if (outer.adListener != null) {
                            outer.adListener.onAdFinished();
                        }

                        if (outer.skipButton != null) {
                            outer.skipButton.setVisibility(GONE);
                        }
                    }
                    break;
            }
        }
    }

    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.viewSplashAd, this);
        clickContainer = rootView.findViewById(ViewIds.splashAdContainer);
        descriptionView = rootView.findViewById(ViewIds.splashAdDescription);
        adImage = rootView.findViewById(ViewIds.splashAdImage);
        skipButton = rootView.findViewById(ViewIds.splashAdSkip);
        // Skipping cancels the countdown before notifying, so the listener gets onSkipClicked
        // instead of a later onAdFinished from the timer.
        skipButton.setOnClickListener(this::onSkipClick);
    }

    private void onSkipClick(View v) {
        cancelCountdown();
        if (adListener != null) {
            adListener.onSkipClicked();
        }
    }

    private void onContainerClick(String url, View v) {
        // Returns without any effect when CommonUtil reports a fast double click on the container.
        if (CommonUtil.isFastDoubleClick(clickContainer)) {
            return;
        }

        cancelCountdown();
        if (adListener != null) {
            adListener.onAdClicked(url);
        }
    }

    // 取消启动图的倒计时任务
    public void cancelCountdown() {
        if (countdownHandler != null) {
            // Removes every pending message and callback, including ticks the task has already
            // queued.
            countdownHandler.removeCallbacksAndMessages(null);
        }
        // Also stops the repeating task so it posts no further ticks.
        TaskExecutor.getInstance().cancel(countdownFuture);
    }

    public void showAd(String imgUrl, String url, int countdownSeconds) {
        // An empty image URL leaves the image view as it was.
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideImageLoader.loadUrl(context, imgUrl, 0f, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, adImage);
        }

        // Without a target URL the click area is hidden, so the ad cannot be clicked.
        if (TextUtils.isEmpty(url)) {
            clickContainer.setVisibility(GONE);
        } else {
            clickContainer.setVisibility(VISIBLE);
            clickContainer.setOnClickListener(v -> onContainerClick(url, v));
        }

        // A zero or negative countdown skips the timer and reports onAdFinished at once, with no
        // onAdShown.
        if (countdownSeconds > 0) {
            // 显示广告
            this.countdownSeconds = countdownSeconds;
            // The first tick comes one second after scheduling and then one each second; the
            // future is kept so cancelCountdown can stop it.
            countdownFuture = TaskExecutor.getInstance().scheduleAtFixedRate(countdownTask, 1, 1, TimeUnit.SECONDS);

            if (adListener != null) {
                adListener.onAdShown();
            }
        } else {
            cancelCountdown();
            if (adListener != null) {
                adListener.onAdFinished();
            }
        }
    }

    public void setSiteConfig(TextSiteConfigResp siteConfigResp) {
        if (siteConfigResp == null) return;

        descriptionView.setText(siteConfigResp.getTextClickAndViewDetail());
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        if (skipButton == null) return;

        MarginLayoutParams params = (MarginLayoutParams) skipButton.getLayoutParams();
        // Adds the height to the current top margin, so each call shifts the button down again by
        // that amount.
        params.setMargins(params.leftMargin, params.topMargin + statusBarHeight, params.rightMargin, params.bottomMargin);
        skipButton.setLayoutParams(params);
    }
}
