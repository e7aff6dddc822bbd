/*
 * Implements ViewBinding whose only member is a HomeNestedScrollView root, returned by getRoot; it
 * has no child view fields or factory methods.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

public final class ViewResoldRecommendBinding implements ViewBinding {
  @NonNull
  private HomeNestedScrollView rootView;

  @Override
  @NonNull
  public HomeNestedScrollView getRoot() {
    return rootView;
  }
}
