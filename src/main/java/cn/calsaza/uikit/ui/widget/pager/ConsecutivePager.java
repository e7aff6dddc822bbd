package cn.calsaza.uikit.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;

/**
 * ConsecutiveViewPager whose swiping can be switched off, so pages change only when the code
 * selects them.
 */
public class ConsecutivePager extends ConsecutiveViewPager {

    private boolean touchEnabled = true;

    public ConsecutivePager(Context context) {
        super(context);
    }

    public ConsecutivePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onTouchEvent(ev);
    }
}
