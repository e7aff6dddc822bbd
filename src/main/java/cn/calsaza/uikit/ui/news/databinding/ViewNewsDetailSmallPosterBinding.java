/*
 * Implements ViewBinding for a NestedScrollView-rooted layout; getRoot hands back the rootView
 * field and no child views are bound here.
 */
package cn.calsaza.uikit.ui.news.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ViewNewsDetailSmallPosterBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

}
