/*
 * Exposes a HomeNestedScrollView root through getRoot and holds no child views, so the root is all
 * this binding offers.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

public final class FragmentHomeBBinding implements ViewBinding {
  @NonNull
  private HomeNestedScrollView rootView;

  @Override
  @NonNull
  public HomeNestedScrollView getRoot() {
    return rootView;
  }
}
