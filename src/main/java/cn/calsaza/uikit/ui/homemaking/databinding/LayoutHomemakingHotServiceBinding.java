/*
 * Exposes the ShadowLayout held in rootView as this view binding's root, handed back unchanged by
 * getRoot.
 */
package cn.calsaza.uikit.ui.homemaking.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class LayoutHomemakingHotServiceBinding implements ViewBinding {
  @NonNull
  private ShadowLayout rootView;

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

}
