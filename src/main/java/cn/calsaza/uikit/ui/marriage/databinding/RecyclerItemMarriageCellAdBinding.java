/*
 * Exposes an AdvTagLayout as a list item's root view; getRoot returns the rootView field to
 * satisfy ViewBinding.
 */
package cn.calsaza.uikit.ui.marriage.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public final class RecyclerItemMarriageCellAdBinding implements ViewBinding {
  @NonNull
  private AdvTagLayout rootView;

  @Override
  @NonNull
  public AdvTagLayout getRoot() {
    return rootView;
  }
}
