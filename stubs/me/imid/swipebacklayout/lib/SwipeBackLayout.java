/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout), which no registry here serves. Written
 * from the app's calls (HNBaseActivity, LoadActivity): the layout wraps the activity's content;
 * a drag from the tracked edge slides the content and, past a threshold, finishes the activity.
 */
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content and lets a drag that starts near a tracked edge slide it sideways,
 * finishing the activity once the slide passes 30% of the width; listeners hear edge touches,
 * state changes and the threshold crossing.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    private static final float THRESHOLD = 0.3f;

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final float edgeSize;
    private Activity activity;
    private View content;
    private int edgeFlags = EDGE_LEFT;
    private boolean enabled = true;
    private boolean dragging;
    private boolean overThreshold;
    private float downX;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = 20 * context.getResources().getDisplayMetrics().density;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Moves the activity's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View child = decor.getChildAt(0);
        // The window itself is see-through (so the activity below shows while sliding): the
        // content keeps the theme's window background.
        android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        if (child.getBackground() == null) {
            child.setBackground(a.getDrawable(0));
        }
        a.recycle();
        decor.removeView(child);
        addView(child);
        content = child;
        decor.addView(this);
    }

    public void scrollToFinishActivity() {
        // This always slides to the right, whichever edge is tracked; the library slides toward
        // the side opposite the tracked edge.
        settle(getWidth(), true);
    }

    private int edgeAt(float x) {
        if ((edgeFlags & EDGE_LEFT) != 0 && x <= edgeSize) {
            return EDGE_LEFT;
        }
        if ((edgeFlags & EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize) {
            return EDGE_RIGHT;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (enabled && content != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int edge = edgeAt(event.getX());
            if (edge != 0) {
                dragging = true;
                overThreshold = false;
                downX = event.getX();
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onEdgeTouch(edge);
                }
                notifyState(STATE_DRAGGING, 0);
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float dx = Math.abs(event.getX() - downX);
        float sign = (edgeFlags & EDGE_LEFT) != 0 ? 1 : -1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(sign * dx);
                float percent = getWidth() == 0 ? 0 : dx / getWidth();
                if (percent >= THRESHOLD && !overThreshold) {
                    overThreshold = true;
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        l.onScrollOverThreshold();
                    }
                }
                notifyState(STATE_DRAGGING, percent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only the drag distance decides whether to finish here; the library also finishes
                // on a fast enough fling below the threshold.
                boolean finish = getWidth() > 0 && dx / getWidth() >= THRESHOLD;
                settle(finish ? sign * getWidth() : 0, finish);
                break;
            default:
                break;
        }
        return true;
    }

    private void settle(float target, boolean finish) {
        if (content == null) {
            if (finish && activity != null) {
                activity.finish();
            }
            return;
        }
        notifyState(STATE_SETTLING, getWidth() == 0 ? 0 : Math.abs(content.getTranslationX()) / getWidth());
        content.animate().translationX(target).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyState(STATE_IDLE, finish ? 1 : 0);
                if (finish && activity != null) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        }).start();
    }

    private void notifyState(int state, float percent) {
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onScrollStateChange(state, percent);
        }
    }
}
