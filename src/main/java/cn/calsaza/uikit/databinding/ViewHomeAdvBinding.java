/*
 * Wraps a layout whose root is an AdvTagLayout. The class holds just that root field and exposes
 * it from getRoot.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

@SuppressWarnings("all")
public final class ViewHomeAdvBinding implements ViewBinding {
  @NonNull
  private AdvTagLayout rootView;

  @Override
  @NonNull
  public AdvTagLayout getRoot() {
    return rootView;
  }
}
