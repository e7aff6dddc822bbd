/*
 * Exposes the AdvTagLayout kept in rootView as this view binding's root, handed back unchanged by
 * getRoot.
 */
package cn.calsaza.uikit.ui.homemaking.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public final class RecyclerItemHomemakingCellAdsBinding implements ViewBinding {
  @NonNull
  private AdvTagLayout rootView;

  @Override
  @NonNull
  public AdvTagLayout getRoot() {
    return rootView;
  }

}
