/*
 * Measures every page with an unbounded height, then fixes its own height to the current page's
 * height plus padding. When no child maps to the current position, it uses the tallest page
 * instead. For example, pages of 300 and 500 with the first one current, plus padding of 10 and
 * 10, give an exact height of 320. While pageNoSlide is set, both touch methods return false, so
 * drags are neither intercepted nor handled.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager as tall as its current page; swiping can be switched off.
 */
public class AutoFitViewPager extends ViewPager {

    /**
     * Off by default, so swiping works until setIsPageNoSlide(true) is called.
     */
    private boolean pageNoSlide;

    public AutoFitViewPager(Context context) {
        super(context);
    }

    public AutoFitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True stops swiping between pages.
     */
    public void setIsPageNoSlide(boolean pageNoSlide) {
        this.pageNoSlide = pageNoSlide;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = -1;
        int tallest = 0;
        int current = getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            tallest = Math.max(tallest, child.getMeasuredHeight());
            // If the adapter keeps PagerAdapter's default getItemPosition, which returns
            // POSITION_UNCHANGED, no child matches and the tallest page is used.
            if (getAdapter() != null && getAdapter().getItemPosition(child) == current) {
                height = child.getMeasuredHeight();
            }
        }
        if (height < 0) {
            height = tallest;
        }
        // A height of 0, such as when there are no children, leaves the incoming height spec
        // unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !pageNoSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !pageNoSlide && super.onTouchEvent(ev);
    }
}
