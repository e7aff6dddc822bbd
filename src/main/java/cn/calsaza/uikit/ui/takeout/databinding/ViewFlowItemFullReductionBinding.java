/*
 * Implements ViewBinding around one private FrameLayout root field that getRoot returns unchanged.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFlowItemFullReductionBinding implements ViewBinding {
    @NonNull
    private FrameLayout root;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
