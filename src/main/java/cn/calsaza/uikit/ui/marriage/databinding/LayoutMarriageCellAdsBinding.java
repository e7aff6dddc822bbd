/*
 * Exposes a LinearLayout as a layout's root view; getRoot returns the rootView field to satisfy
 * ViewBinding.
 */
package cn.calsaza.uikit.ui.marriage.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMarriageCellAdsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
