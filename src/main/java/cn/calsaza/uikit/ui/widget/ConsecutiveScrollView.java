/*
 * Extends ConsecutiveScrollerLayout only to pass each window focus change on to a single listener,
 * which reuses HomeNestedScrollView's listener type.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

/**
 * ConsecutiveScrollerLayout that also reports window focus changes.
 */
public class ConsecutiveScrollView extends ConsecutiveScrollerLayout {

    private HomeNestedScrollView.OnWindowFocusChangeListener windowFocusChangeListener;

    public ConsecutiveScrollView(Context context) {
        super(context);
    }

    public ConsecutiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWindowFocusChangeListener(HomeNestedScrollView.OnWindowFocusChangeListener listener) {
        this.windowFocusChangeListener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The parent's handling runs first; the listener is told afterwards, only when one is set,
        // and setting another replaces it.
        super.onWindowFocusChanged(hasWindowFocus);
        if (windowFocusChangeListener != null) {
            windowFocusChangeListener.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
