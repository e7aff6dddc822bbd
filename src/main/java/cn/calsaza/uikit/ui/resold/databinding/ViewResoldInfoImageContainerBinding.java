/*
 * Exposes a LinearLayout as the root for the ViewBinding contract, and getRoot returns the stored
 * rootView field.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewResoldInfoImageContainerBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }
}
