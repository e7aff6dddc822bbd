/*
 * Moves a floating view along a lazily built quadratic curve while it fades out and springs up in
 * scale. applyFloating starts three effects together: a value animator walks the base transition's
 * path positions into the target's translation, a shorter, delayed animator fades alpha from 1 to
 * 0, and a spring helper writes its value to both scale axes. getFloatingPath, the override of the
 * base transition, builds the curve once per instance and flips the stored direction at that
 * moment. When the movement ends, the target is put back at its origin and left transparent.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;

import com.ufreedom.floatingview.spring.SimpleReboundListener;
import com.ufreedom.floatingview.spring.SpringHelper;
import com.ufreedom.floatingview.transition.BaseFloatingPathTransition;
import com.ufreedom.floatingview.transition.FloatingPath;
import com.ufreedom.floatingview.transition.PathPosition;
import com.ufreedom.floatingview.transition.YumFloating;

import java.util.Random;

public class CurvedPathTransition extends BaseFloatingPathTransition {

    /**
     * Built on the first getFloatingPath call and reused afterwards, so one instance keeps the
     * same curve.
     */
    private Path path;
    private int randomOffset;
    private int direction;

    public CurvedPathTransition(int direction) {
        this.direction = direction;
    }

    @Override
    public void applyFloating(final YumFloating target) {
        ValueAnimator translateAnimator = ValueAnimator.ofFloat(getStartPathPosition(), getEndPathPosition());
        // Movement runs from 50 to 850 ms after start, while the fade below runs from 250 to 800
        // ms, so the view is already transparent for its last 50 ms of travel.
        translateAnimator.setDuration(800);
        translateAnimator.setStartDelay(50);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                PathPosition pathPosition = getFloatingPosition(fraction);
                target.setTranslationX(pathPosition.x);
                target.setTranslationY(pathPosition.y);
            }
        });

        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Translation goes back to the origin but alpha stays 0, so the view remains
                // hidden until something else shows it.
                target.setTranslationX(0);
                target.setTranslationY(0);
                target.setAlpha(0);
            }
        });

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
        alphaAnimator.setDuration(550);
        alphaAnimator.setStartDelay(250);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                target.setAlpha(alpha);
            }
        });

        SpringHelper springHelper = SpringHelper.createWithBouncinessAndSpeed(0f, 1f, 11.0, 15.0);
        springHelper.reboundListener(new SimpleReboundListener() {
            @Override
            public void onReboundUpdate(double spring) {
                target.setScaleX((float) spring);
                target.setScaleY((float) spring);
            }
        }).start(target);

        translateAnimator.start();
        alphaAnimator.start();
    }

    @Override
    public FloatingPath getFloatingPath() {
        if (path == null) {
            path = new Path();
            path.moveTo(0, 0);
            // Flipped only inside the null check, so the sign changes once per instance: a
            // constructor value of 1 becomes -1, giving offsets from -299 to 0.
            direction = direction * -1;
            randomOffset = new Random().nextInt(300) * direction;
            // The control point (randomOffset, 0) bows the curve sideways, while the end point
            // lies 450 px above the start because negative y is up.
            path.quadTo(randomOffset, 0, 0, -450);
        }
        return FloatingPath.create(path, false);
    }
}
