/*
 * Turns sideways drags on a row into a horizontal slide of its first child, held between closed
 * (offset 0) and open (minus the second child's width, or 72dp while that child is absent or not
 * yet measured). The offset is kept only in the first child's translationX, and the open flag
 * remembers the settled state. Both touch callbacks share downX, startOffset and dragging, so a
 * gesture that begins over a child and is then taken over by onInterceptTouchEvent continues from
 * the same starting point. On release the row snaps to the nearer side; a tap without a drag
 * either closes an open row or reports a content click.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Message row that slides left to uncover its delete button. Its first child is the content that
 * slides; the delete button lies under its right end. A tap without sliding is a content click.
 */
public class MessageDeleteView extends FrameLayout {

    /**
     * Distance in pixels a finger must move sideways before the touch counts as a drag; a release
     * below it is handled as a tap.
     */
    private final int touchSlop;
    /**
     * Fallback width of the open position, 72dp in pixels, used while the second child is missing
     * or still has width 0.
     */
    private final int defaultOpenWidth;
    private float downX;
    /**
     * Offset the content had at ACTION_DOWN, so a drag that starts on an open row continues from
     * minus the open width instead of jumping back to 0.
     */
    private float startOffset;
    private boolean dragging;
    /**
     * Settled state: true once the row snapped or was set open, false once it closed; a drag in
     * progress does not change it.
     */
    private boolean open;
    private OnClickContentListener contentListener;
    private OnDeleteScrollListener scrollListener;

    public MessageDeleteView(@NonNull Context context) {
        this(context, null);
    }

    public MessageDeleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultOpenWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
    }

    public void setOnClickContentListener(OnClickContentListener listener) {
        this.contentListener = listener;
    }

    public void setOnDeleteScrollListener(OnDeleteScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Shows the row open, delete button uncovered, without animation.
     */
    public void setOpenState() {
        open = true;
        setOffset(-openWidth());
    }

    /**
     * Shows the row closed, without animation.
     */
    public void clearOpenState() {
        open = false;
        setOffset(0);
    }

    /**
     * Slides the row closed.
     */
    public void close() {
        open = false;
        View content = content();
        // Only the translation animates, and no scroll listener callback is made here, unlike the
        // drag release.
        if (content != null) content.animate().translationX(0).setDuration(200).start();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private int openWidth() {
        // Example: a 90px-wide delete button gives an open offset of -90; before layout its width
        // is 0, so the 72dp default is used instead.
        return getChildCount() > 1 && getChildAt(1).getWidth() > 0 ? getChildAt(1).getWidth() : defaultOpenWidth;
    }

    private float offset() {
        View content = content();
        // Without a content child there is no translation to read, so the offset comes from the
        // open flag alone.
        return content == null ? (open ? -openWidth() : 0) : content.getTranslationX();
    }

    private void setOffset(float offset) {
        View content = content();
        // Only translationX changes, so the content keeps its layout position and no relayout is
        // requested.
        if (content != null) content.setTranslationX(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here as well, because when a child handles it onTouchEvent never
        // sees it, and later moves must start from these values.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startOffset = offset();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            // Once sideways movement passes the slop, asking the parent not to intercept keeps a
            // scrolling list from taking over the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true takes over the stream: the child gets ACTION_CANCEL and the following
        // events go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offset();
                dragging = false;
                // Claiming the down is needed to receive the moves and the up that follow when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) dragging = true;
                if (dragging) {
                    // Clamped to [-openWidth, 0]. Example with openWidth 90: starting open at -90,
                    // a move 30 to the right gives -60; moving further left stays at -90.
                    float offset = Math.max(-openWidth(), Math.min(0, startOffset + dx));
                    setOffset(offset);
                    // Fraction open from 0 to 1: -60 with openWidth 90 gives about 0.67. The
                    // direction comes from dx since the down, not from the latest move.
                    float percent = -offset / openWidth();
                    if (scrollListener != null) {
                        if (dx < 0) scrollListener.onSwipeLeft(percent);
                        else scrollListener.onSwipeRight(percent);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Open when more than half the width is uncovered: with openWidth 90, -60
                    // opens and -45 closes.
                    boolean opened = -offset() > openWidth() / 2f;
                    if (opened) setOpenState(); else clearOpenState();
                    if (scrollListener != null) {
                        if (opened) scrollListener.onSwipeLeft(1f);
                        else scrollListener.onSwipeRight(0f);
                    }
                } else if (open) {
                    close();
                } else if (contentListener != null) {
                    contentListener.onClickContent();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag returns to the settled state it started from, with no
                    // listener callbacks.
                    if (open) setOpenState(); else clearOpenState();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnClickContentListener {
        void onClickContent();
    }

    /**
     * Told while the row slides: left towards open, right towards closed, with how far open it
     * is (0 closed, 1 open).
     */
    public interface OnDeleteScrollListener {
        void onSwipeLeft(float percent);

        void onSwipeRight(float percent);
    }
}
