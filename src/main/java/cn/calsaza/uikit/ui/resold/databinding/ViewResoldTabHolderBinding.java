package cn.calsaza.uikit.ui.resold.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes a FrameLayout as the root for the ViewBinding contract, and getRoot returns the stored
 * rootView field.
 */
public final class ViewResoldTabHolderBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }
}
