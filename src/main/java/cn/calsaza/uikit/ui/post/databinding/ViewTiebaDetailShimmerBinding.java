/*
 * Binding for a layout whose root is a FrameLayout; it binds no child views and exposes only that
 * root through getRoot, as ViewBinding requires.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding class for {@code R.layout.view_tieba_detail_shimmer}
 */
public final class ViewTiebaDetailShimmerBinding implements ViewBinding {
    
    @NonNull
    private FrameLayout root;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
