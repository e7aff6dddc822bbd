/*
 * Stand-in for the FloatingView library (com.ufreedom.floatingview), which no registry here
 * serves. Written from the app's calls (news like/praise icons, app.animation transitions): a
 * Floating lays an overlay over the activity, puts the element's view above its anchor and runs
 * the element's transition on it.
 */
package com.ufreedom.floatingview.spring;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.ufreedom.floatingview.transition.YumFloating;

/**
 * A damped spring from a start to an end value. Bounciness sets how far it overshoots (0 none,
 * 20 and more a lot) and speed how fast it settles; the values go to the listener frame by frame.
 */
public class SpringHelper {
    private final float startValue;
    private final float endValue;
    private final double damping;
    private final double frequency;
    private SimpleReboundListener listener;

    private SpringHelper(float startValue, float endValue, double bounciness, double speed) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.damping = Math.max(0.1, 1.0 - Math.min(bounciness, 20.0) / 22.0);
        this.frequency = 2 + speed;
    }

    public static SpringHelper createWithBouncinessAndSpeed(float startValue, float endValue, double bounciness, double speed) {
        return new SpringHelper(startValue, endValue, bounciness, speed);
    }

    public SpringHelper reboundListener(SimpleReboundListener listener) {
        this.listener = listener;
        return this;
    }

    /** The spring's value t seconds after the start. */
    double valueAt(double t) {
        double decay = Math.exp(-damping * frequency * t);
        double omega = frequency * Math.sqrt(Math.max(0.0001, 1 - damping * damping));
        return endValue - (endValue - startValue) * decay * Math.cos(omega * t);
    }

    public void start(YumFloating target) {
        long duration = (long) (1000 * 6 / (damping * frequency));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, duration / 1000f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            if (listener != null) {
                listener.onReboundUpdate(valueAt((float) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onReboundUpdate(endValue);
                    listener.onReboundEnd();
                }
            }
        });
        animator.start();
    }
}
