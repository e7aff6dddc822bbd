package cn.calsaza.uikit.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.ui.tabs.SpeedScroller;

/**
 * ViewPager whose page-change animation can be slowed down, for auto-scrolling banners.
 */
public class ScrollViewPager extends ViewPager {

    /** ViewPager animates a one-page change without fling in this many milliseconds. */
    private static final double BASE_PAGE_DURATION = 200;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes a one-page change take about the given time.
     */
    public void setScrollDuration(int duration) {
        SpeedScroller scroller = new SpeedScroller(getContext(), new DecelerateInterpolator());
        scroller.setDurationScale(duration / BASE_PAGE_DURATION);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            Log.w("ScrollViewPager", "scroll duration not set: " + e);
        }
    }
}
