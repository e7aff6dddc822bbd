/*
 * Implements ViewBinding whose root is the project's ShadowLayout widget; getRoot returns the view
 * held in the rootView field as it stands.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class DialogFragmentToggleCityBinding implements ViewBinding {
  @NonNull
  private ShadowLayout rootView;

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }
}
