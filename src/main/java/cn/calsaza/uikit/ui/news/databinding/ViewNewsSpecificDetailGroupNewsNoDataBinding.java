/*
 * Implements ViewBinding for a FrameLayout root; getRoot returns the rootView field as stored, and
 * the class offers no inflate or bind method.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewNewsSpecificDetailGroupNewsNoDataBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
