/*
 * Implements ViewBinding with just a ShadowLayout root, which getRoot returns; there are no child
 * view fields or factory methods.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class ViewRequestPermissionHintBinding implements ViewBinding {
  @NonNull
  private ShadowLayout rootView;

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }
}
