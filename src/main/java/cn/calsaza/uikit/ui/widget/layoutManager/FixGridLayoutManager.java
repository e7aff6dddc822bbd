/*
 * Runs the grid's layout pass inside a try block. An IndexOutOfBoundsException raised while laying
 * out children is logged, and that pass is dropped rather than ending the app. Predictive item
 * animations are turned off for this manager.
 */
package cn.calsaza.uikit.ui.widget.layoutManager;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives RecyclerView's "Inconsistency detected" crash.
 */
public class FixGridLayoutManager extends GridLayoutManager {

    private static final String TAG = "FixGridLayoutManager";

    public FixGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FixGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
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
