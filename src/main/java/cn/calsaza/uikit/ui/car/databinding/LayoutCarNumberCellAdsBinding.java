/*
 * Exposes the FrameLayout held in rootView as the binding root; getRoot returns that field
 * unchanged.
 */
package cn.calsaza.uikit.ui.car.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCarNumberCellAdsBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
