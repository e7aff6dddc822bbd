/*
 * Exposes a RelativeLayout as the root for the ViewBinding contract, and getRoot returns the
 * stored rootView field.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewResoldInfoLineBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }
}
