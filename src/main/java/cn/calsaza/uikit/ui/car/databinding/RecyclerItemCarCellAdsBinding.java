/*
 * Exposes the AdvTagLayout held in rootView as this binding's root view; getRoot returns that
 * field unchanged.
 */
package cn.calsaza.uikit.ui.car.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public final class RecyclerItemCarCellAdsBinding implements ViewBinding {
  @NonNull
  private AdvTagLayout rootView;

  @Override
  @NonNull
  public AdvTagLayout getRoot() {
    return rootView;
  }
}
