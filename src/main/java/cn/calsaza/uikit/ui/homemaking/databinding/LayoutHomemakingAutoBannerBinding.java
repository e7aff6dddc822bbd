/*
 * Exposes the FrameLayout kept in rootView as this view binding's root, returned unchanged by
 * getRoot.
 */
package cn.calsaza.uikit.ui.homemaking.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutHomemakingAutoBannerBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
