/*
 * Takes a mostly vertical, one-finger downward move away from the children, then moves the content
 * itself in onTouchEvent. Both methods share the raw down point and the dragging flag.
 * onInterceptTouchEvent sets the flag, and onTouchEvent reads it and clears it when the finger
 * lifts or the gesture is cancelled. On release, close either animates the view into the target
 * rectangle or reports onClose at once.
 */
package cn.calsaza.uikit.ui.widget.dragclose;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import drag.DragCloseListener;

/**
 * RelativeLayout whose content can be pulled down to close it, as in a full-screen image viewer:
 * the content follows the finger and shrinks, the listener hears how far it is from rest, and a
 * pull past a quarter of the height closes it (shrinking into the target rectangle when one is
 * set), while a shorter pull springs back.
 */
public class QDragRelativeLayout extends RelativeLayout {

    /**
     * Share of the layout height that the pull must exceed to close; a pull of exactly a quarter
     * springs back.
     */
    private static final float CLOSE_FRACTION = 0.25f;
    /**
     * Scale reached when the pull covers the full layout height; the scale falls linearly from 1
     * down to this value.
     */
    private static final float MIN_SCALE = 0.6f;

    private final int touchSlop;
    private final Rect target = new Rect();
    private View dragView;
    private DragCloseListener listener;
    private float downX;
    private float downY;
    private boolean dragging;

    public QDragRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public QDragRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragCloseListener(DragCloseListener listener) {
        this.listener = listener;
    }

    /**
     * The rectangle (left, top, width, height on screen) the content shrinks into when closed,
     * all 0 for none, and the view that moves (this whole layout when null).
     */
    public void configureDrag(int left, int top, int width, int height, @Nullable View dragView) {
        target.set(left, top, left + width, top + height);
        this.dragView = dragView;
    }

    private View moving() {
        // With no drag view set, the first child moves, and the layout itself moves only when it
        // has no children.
        return dragView != null ? dragView : (getChildCount() > 0 ? getChildAt(0) : this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                float dx = ev.getRawX() - downX;
                // A drag starts only on a downward move past the slop that is larger vertically
                // than horizontally, with one pointer down and no listener veto; upward or
                // sideways moves stay with the children.
                if (!dragging && dy > touchSlop && Math.abs(dy) > Math.abs(dx)
                        && (listener == null || !listener.isDragIntercepted()) && ev.getPointerCount() == 1) {
                    dragging = true;
                    if (listener != null) listener.onDragStart();
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture is taken from the children and delivered to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        View view = moving();
        // Distance is measured from the first touch, not from where the drag began, and is never
        // negative. Example: height 2000 and dy 500 give fraction 0.25, scale 1 - 0.4 * 0.25 = 0.9
        // and onDragging(0.75).
        float dy = Math.max(0, event.getRawY() - downY);
        float fraction = getHeight() == 0 ? 0 : Math.min(1f, dy / getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float scale = 1f - (1f - MIN_SCALE) * fraction;
                view.setTranslationX(event.getRawX() - downX);
                view.setTranslationY(dy);
                view.setScaleX(scale);
                view.setScaleY(scale);
                if (listener != null) listener.onDragging(1f - fraction);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture ends the drag the same way as a lift, so it can close too.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) listener.onDragEnd();
                if (fraction > CLOSE_FRACTION) {
                    close(view);
                } else {
                    view.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(200)
                            .setUpdateListener(a -> {
                                // Reports progress during the spring back; the max keeps a zero
                                // height from dividing by zero.
                                if (listener != null) listener.onDragging(1f - view.getTranslationY() / Math.max(1, getHeight()));
                            }).start();
                }
                return true;
            default:
                return true;
        }
    }

    private void close(View view) {
        // With no target rectangle or an unmeasured view, the close is reported at once without
        // animation.
        if (target.isEmpty() || view.getWidth() == 0) {
            if (listener != null) listener.onClose();
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Both axes use the width ratio, so a 1080-wide view and a 300-wide target give about
        // 0.278 each way; the target's height is not used.
        float scale = (float) target.width() / view.getWidth();
        // A top-left pivot keeps the scaled view's corner on the translated corner.
        view.setPivotX(0);
        view.setPivotY(0);
        view.animate()
                .translationX(view.getTranslationX() + target.left - location[0])
                .translationY(view.getTranslationY() + target.top - location[1])
                .scaleX(scale).scaleY(scale).setDuration(200)
                .withEndAction(() -> {
                    if (listener != null) listener.onClose();
                }).start();
    }
}
