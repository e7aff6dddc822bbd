/*
 * Exposes a ShadowLayout as a layout's root view; getRoot returns the rootView field to satisfy
 * ViewBinding.
 */
package cn.calsaza.uikit.ui.marriage.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class ViewMarriageBannerBinding implements ViewBinding {
  @NonNull
  private ShadowLayout rootView;

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }
}
