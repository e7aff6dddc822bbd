/*
 * A Scroller whose startScroll calls always use the stored duration and ignore any duration the
 * caller passes.
 */
package ui.recycle;

import android.content.Context;
import android.widget.Scroller;

/**
 * 支持设置滚动时长
 */
public class DurationScroller extends Scroller {
    /**
     * In milliseconds, as Scroller takes it. Stays 0 until setScrollDuration is called.
     */
    private int scrollDuration;

    public DurationScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

}
