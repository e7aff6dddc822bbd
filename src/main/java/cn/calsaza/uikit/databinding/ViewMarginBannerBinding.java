/*
 * View binding whose root is an AdvTagLayout, returned through getRoot, with no child views bound
 * separately.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public final class ViewMarginBannerBinding implements ViewBinding {
  @NonNull
  private AdvTagLayout rootView;

  @Override
  @NonNull
  public AdvTagLayout getRoot() {
    return rootView;
  }
}
