/*
 * Scroller that stretches or shortens each timed scroll by a settable factor.
 */
package app.ui.tabs;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 可调速的Scroller
 */
public class SpeedScroller extends Scroller {

    private double durationScale = 1;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    public void setDurationScale(double scale) {
        this.durationScale = scale;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // E.g. a 250 ms scroll with scale 1.5 runs 375 ms; the product is truncated to int.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
