/*
 * ViewBinding holding a ShadowLayout as its root; getRoot returns that field as the bound layout's
 * top-level view.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class DialogFragmentResoldAllReplyBinding implements ViewBinding {

  @NonNull
  private ShadowLayout rootView;

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }
}
