/*
 * Makes a floating view rise 200 px, fade out and spring up in scale, with all three effects
 * started together from applyFloating. When the rise ends, the view is put back in place and left
 * transparent.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.ufreedom.floatingview.spring.SimpleReboundListener;
import com.ufreedom.floatingview.spring.SpringHelper;
import com.ufreedom.floatingview.transition.FloatingTransition;
import com.ufreedom.floatingview.transition.YumFloating;

public class RiseFadeTransition implements FloatingTransition {

    private float translateDistance = -200;
    private long duration = 750;

    @Override
    public void applyFloating(final YumFloating target) {
        // Only Y changes, from 0 to -200 between 50 and 800 ms after start; X is never touched.
        ValueAnimator translateAnimator = ValueAnimator.ofFloat(0f, translateDistance);
        translateAnimator.setDuration(duration);
        translateAnimator.setStartDelay(50);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translate = (float) animation.getAnimatedValue();
                target.setTranslationY(translate);
            }
        });

        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Puts the view back at its original position but keeps it invisible.
                target.setTranslationY(0);
                target.setAlpha(0);
            }
        });

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
        alphaAnimator.setDuration(duration);
        // With no start delay the fade finishes at 750 ms, 50 ms before the rise stops.
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                target.setAlpha(alpha);
            }
        });

        // The same spring scale as the curved transition, except that the third argument is 10.0
        // instead of 11.0.
        SpringHelper springHelper = SpringHelper.createWithBouncinessAndSpeed(0f, 1f, 10.0, 15.0);
        springHelper.reboundListener(new SimpleReboundListener() {
            @Override
            public void onReboundUpdate(double spring) {
                target.setScaleX((float) spring);
                target.setScaleY((float) spring);
            }
        }).start(target);

        alphaAnimator.start();
        translateAnimator.start();
    }
}
