/*
 * Implements ViewBinding with an AdvTagLayout as the root; getRoot returns the held rootView field
 * typed as AdvTagLayout.
 */
package cn.calsaza.uikit.ui.business.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public final class RecyclerItemBusinessCellAdsBinding implements ViewBinding {

  @NonNull
  private AdvTagLayout rootView;

  @NonNull
  @Override
  public AdvTagLayout getRoot() {
    return rootView;
  }
}
