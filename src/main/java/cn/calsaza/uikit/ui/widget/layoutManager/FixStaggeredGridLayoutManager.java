/*
 * Applies the same guard to the staggered grid. The layout pass runs in a try block, an
 * IndexOutOfBoundsException from it is logged and the pass is dropped, and predictive item
 * animations are turned off.
 */
package cn.calsaza.uikit.ui.widget.layoutManager;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager that survives RecyclerView's "Inconsistency detected" crash.
 */
public class FixStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private static final String TAG = "FixStaggeredGridLM";

    public FixStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "layout skipped: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
