/*
 * Implements ViewBinding for a job search tab rooted at ConsecutiveScrollView. getRoot returns the
 * rootView field, and no child views are bound.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;

public final class FragmentRecruitGeneralLaborJobSearchTabBinding implements ViewBinding {
  @NonNull
  private ConsecutiveScrollView rootView;

  @Override
  @NonNull
  public ConsecutiveScrollView getRoot() {
    return rootView;
  }
}
