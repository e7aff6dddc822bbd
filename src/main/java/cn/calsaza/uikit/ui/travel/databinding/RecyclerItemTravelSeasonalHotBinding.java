/*
 * ViewBinding whose getRoot returns the stored rootView field, narrowed to ShadowLayout so callers
 * get that type directly.
 */
package cn.calsaza.uikit.ui.travel.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class RecyclerItemTravelSeasonalHotBinding implements ViewBinding {
  @NonNull
  private ShadowLayout rootView;

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }
}
