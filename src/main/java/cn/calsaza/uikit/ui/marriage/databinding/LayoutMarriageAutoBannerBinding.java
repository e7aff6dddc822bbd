/*
 * Exposes a FrameLayout as a layout's root view; getRoot returns the rootView field to satisfy
 * ViewBinding.
 */
package cn.calsaza.uikit.ui.marriage.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMarriageAutoBannerBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
