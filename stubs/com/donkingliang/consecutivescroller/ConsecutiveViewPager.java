/*
 * Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller), which no registry here
 * serves. Written from the app's calls: the layout stacks its children in one column, each at
 * its full height, and scrolls the column as one list (drag, fling, scrollTo, scrollToChild);
 * children marked sticky stay at the top (below the sticky offset) once scrolled past. A
 * ConsecutiveViewPager takes the layout's height less its adjust height.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ConsecutiveViewPager extends ViewPager {
    private int adjustHeight;

    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdjustHeight(int adjustHeight) {
        if (this.adjustHeight != adjustHeight) {
            this.adjustHeight = adjustHeight;
            requestLayout();
        }
    }

    public int getAdjustHeight() {
        return adjustHeight;
    }

    /** Inside a ConsecutiveScrollerLayout the pager fills the layout's height less the adjust height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getParent() instanceof ConsecutiveScrollerLayout) {
            int height = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - adjustHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
