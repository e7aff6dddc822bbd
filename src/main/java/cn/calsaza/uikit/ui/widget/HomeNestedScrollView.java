/*
 * Extends NestedScrollView so that each scroll change reaches a listener, together with top and
 * bottom events, and so that a two-value scroll state is reported. Every scroll change sets the
 * state to scrolling and pushes back a single idle check to 100 ms later. The check reposts itself
 * while a finger is down and otherwise sets the state to idle. dispatchTouchEvent maintains the
 * touching flag that the check reads. Window focus changes go to a third listener.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports its scrolling (position, top and bottom reached), whether it is
 * being scrolled, and window focus changes.
 */
public class HomeNestedScrollView extends NestedScrollView {

    /**
     * These two values are the only states passed to OnScrollStateChangeListener, and a change is
     * reported only on a transition between them.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SCROLLING = 1;

    /** Scrolling counts as stopped after this long without movement. */
    private static final long IDLE_DELAY = 100;

    private ScrollChangedListener scrollChangedListener;
    private OnScrollStateChangeListener scrollStateChangeListener;
    private OnWindowFocusChangeListener windowFocusChangeListener;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * True when the last dispatched event was a down or a move. idleCheck reads it, so a finger
     * resting without movement keeps the state at scrolling.
     */
    private boolean touching;

    /**
     * Runs IDLE_DELAY after the latest scroll change. While the view is touched it posts itself
     * again, so idle is reported only after the finger lifts and no scroll follows.
     */
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (touching) {
                postDelayed(this, IDLE_DELAY);
            } else {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    public HomeNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public HomeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setOnScrollStateChangeListener(OnScrollStateChangeListener listener) {
        this.scrollStateChangeListener = listener;
    }

    public void setOnWindowFocusChangeListener(OnWindowFocusChangeListener listener) {
        this.windowFocusChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrolled(l, t, oldl, oldt);
            // A top position wins over bottom. Content that fits the view gives t = 0 and can't
            // scroll down, so only onScrollTop fires.
            if (t <= 0) {
                scrollChangedListener.onScrollTop();
            } else if (!canScrollVertically(1)) {
                scrollChangedListener.onScrollBottom();
            }
        }
        setScrollState(SCROLL_STATE_SCROLLING);
        // Removing the pending check before posting keeps one check queued. Changes at 0, 50 and
        // 90 ms with no touch give idle at 190 ms.
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, IDLE_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any other action, including up and cancel, clears the flag before the event reaches
        // super.
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (windowFocusChangeListener != null) {
            windowFocusChangeListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    private void setScrollState(int state) {
        // Returning on an unchanged state keeps the listener to real transitions instead of one
        // call per scroll frame.
        if (scrollState == state) return;
        scrollState = state;
        if (scrollStateChangeListener != null) {
            scrollStateChangeListener.onScrollStateChanged(state);
        }
    }

    public interface ScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);

        default void onScrollTop() {
        }

        default void onScrollBottom() {
        }
    }

    public interface OnScrollStateChangeListener {
        void onScrollStateChanged(int state);
    }

    public interface OnWindowFocusChangeListener {
        void onWindowFocusChanged(boolean hasFocus);
    }
}
