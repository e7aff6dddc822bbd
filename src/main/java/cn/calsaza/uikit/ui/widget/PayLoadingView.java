/*
 * Shows three dots whose brightness rotates while a payment is pending. show() makes the view
 * visible and starts a chain of short ValueAnimators. Each step waits for one animator to end,
 * sets one dot's alpha, then calls the next step, and after nine steps finishCycle() starts over.
 * The stopped and generation fields decide whether an ending step may continue, so hide(), a
 * second show() and detaching from the window each end the running chain. On detach the view
 * records whether the chain was running, and on reattach it restarts the chain from the first
 * step.
 */
package cn.calsaza.uikit.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import app.resource.ViewIds;
import app.resource.LayoutIds;

/**
 * 支付加载中View
 */
public class PayLoadingView extends BaseView {
    /**
     * After every third step one dot is bright, one medium and one dim, and the bright level moves
     * from the first dot to the second and then to the third.
     */
    private View firstDot, secondDot, thirdDot;
    private final float highAlpha = 0.9f;
    private final float midAlpha = 0.5f;
    private final float lowAlpha = 0.2f;
    /**
     * Set after the first full cycle and never reset, so every later first-dot-to-high step runs
     * 100 ms instead of 50.
     */
    private boolean cycleFinished = false;
    private boolean stopped = false;
    /**
     * Bumped by show() and on detach; a step only continues the chain it was started in.
     */
    private int generation = 0;
    private ValueAnimator currentAnimator;
    /**
     * True only if the chain was running and not stopped at detach time; onAttachedToWindow
     * consumes it once.
     */
    private boolean resumeOnAttach = false;

    public PayLoadingView(@NonNull Context context) {
        super(context);
    }

    public PayLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        View view = inflate(context, LayoutIds.view_pay_loading, this);

        // 初始化点的透明度
        firstDot = findView(view, ViewIds.pay_loading_dot_first);
        // These starting alphas equal the state the first three steps set, so the first pass
        // begins without a visible jump.
        firstDot.setAlpha(highAlpha);
        secondDot = findView(view, ViewIds.pay_loading_dot_second);
        secondDot.setAlpha(midAlpha);
        thirdDot = findView(view, ViewIds.pay_loading_dot_third);
        thirdDot.setAlpha(lowAlpha);
    }

    public void show() {
        stopped = false;
        // An animator still running from an earlier chain now carries an older generation, so its
        // end will not start a next step.
        generation++;
        resumeOnAttach = false;
        setVisibility(VISIBLE);
        startAnimation();
    }

    private void finishCycle() {
        // Later cycles take 100 + 8 × 50 = 500 ms, against 9 × 50 = 450 ms for the first.
        cycleFinished = true;
        startAnimation();
    }

    public void startAnimation() {
        // 一级动画
        animateAlpha(firstDot, highAlpha, () -> {
            // 二级动画
            animateSecondDotMid();
        });
    }

    private void animateSecondDotMid() {
        // 二级动画
        animateAlpha(secondDot, midAlpha, () -> {
            // 三级动画
            animateThirdDotLow();
        });
    }

    private void animateThirdDotLow() {
        // 三级动画
        animateAlpha(thirdDot, lowAlpha, () -> {
            // 一级动画
            animateFirstDotLow();
        });
    }

    private void animateFirstDotLow() {
        // 一级动画
        animateAlpha(firstDot, lowAlpha, () -> {
            // 二级动画
            animateSecondDotHigh();
        });
    }

    private void animateSecondDotHigh() {
        animateAlpha(secondDot, highAlpha, this::animateThirdDotMid);
    }

    private void animateThirdDotMid() {
        animateAlpha(thirdDot, midAlpha, this::animateFirstDotMid);
    }

    private void animateFirstDotMid() {
        animateAlpha(firstDot, midAlpha, this::animateSecondDotLow);
    }

    private void animateSecondDotLow() {
        animateAlpha(secondDot, lowAlpha, this::animateThirdDotHigh);
    }

    private void animateThirdDotHigh() {
        animateAlpha(thirdDot, highAlpha, this::finishCycle);
    }

    private void animateAlpha(View view, float alpha, final AnimationEndCallback callback) {
        // No update listener is attached, so the animator only serves as a timer and the dot's
        // alpha changes in one jump when it ends.
        ValueAnimator animator = ValueAnimator.ofFloat(0, alpha);
        final int gen = generation;
        currentAnimator = animator;
        int durationTime = 50;
        if (cycleFinished && view == firstDot && alpha == highAlpha) {
            durationTime = 100;
        }
        animator.setDuration(durationTime);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Also runs on cancel, so a cancelled step still leaves its dot at the target
                // alpha.
                view.setAlpha(alpha);
                // A cancelled animator still calls onAnimationEnd, so these checks are what stop
                // the loop.
                if (!stopped && gen == generation && callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();
    }

    public void hide() {
        // The running animator is not cancelled; it finishes and sets its alpha, and the stopped
        // flag keeps the next step from starting.
        stopped = true;
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must be read before the cancel below, because cancel() makes isRunning() false.
        resumeOnAttach = !stopped && currentAnimator != null && currentAnimator.isRunning();
        // Bumped before cancel() so the onAnimationEnd that the cancel fires sees a stale
        // generation and does not continue the chain.
        generation++;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            if (!stopped) {
                startAnimation();
            }
        }
    }

    private interface AnimationEndCallback {
        void onEnd();
    }
}
