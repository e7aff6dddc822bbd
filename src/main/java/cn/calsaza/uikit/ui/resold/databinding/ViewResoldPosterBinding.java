/*
 * Exposes a NestedScrollView as the root for the ViewBinding contract, and getRoot returns the
 * stored rootView field.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ViewResoldPosterBinding implements ViewBinding {
    @NonNull
    private NestedScrollView rootView;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
      return rootView;
    }
}
