/*
 * Implements ViewBinding for a flipper item, with getRoot returning the FrameLayout held in
 * rootView. No child views are bound.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlipperItemRecruitHome2FamousEnterpriseBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
