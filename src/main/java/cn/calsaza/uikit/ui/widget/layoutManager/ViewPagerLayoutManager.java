/*
 * Pairs the linear layout with a PagerSnapHelper and a child attach listener, both hooked to the
 * RecyclerView when it attaches to the window; the listener is removed on detach. The scroll
 * overrides record the last requested distance in drift before delegating, and the detach callback
 * reads its sign to tell the listener which way the page left.
 */
package cn.calsaza.uikit.ui.widget.layoutManager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.event2.ActionListener;

/**
 * LinearLayoutManager that pages like a ViewPager: one item fills the list and a fling snaps to the
 * next. The listener hears onDismiss once the first page is attached, onStateChanged(isNext,
 * position) when a page leaves the screen, and onProgressChanged(position, isLast) when a page has
 * settled.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ActionListener listener;
    /** Last scroll distance: positive when moving towards the next page. */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Fires whenever an attach leaves exactly one child, as with the first page of a fresh
            // layout; it can fire again after the list empties and refills.
            if (listener != null && getChildCount() == 1) {
                listener.onDismiss();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (listener != null) {
                // A drift of zero counts as moving to the next page.
                listener.onStateChanged(drift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reports only when scrolling has stopped, including after a drag that returns to the same
        // page.
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) return;
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) return;
        int position = getPosition(snapView);
        // Example: with 5 items, settling on position 4 reports isLast as true.
        listener.onProgressChanged(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested distance, not the distance consumed, before the scroll runs.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
