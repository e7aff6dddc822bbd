/*
 * ViewBinding with an AdvTagLayout root: getRoot returns the private rootView field, narrowing the
 * interface's View return type.
 */
package cn.calsaza.uikit.ui.travel.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public final class RecyclerItemTravelCellAdBinding implements ViewBinding {
  @NonNull
  private AdvTagLayout rootView;

  @Override
  @NonNull
  public AdvTagLayout getRoot() {
    return rootView;
  }
}
