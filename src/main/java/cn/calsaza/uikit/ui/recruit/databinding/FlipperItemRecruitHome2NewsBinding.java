/*
 * Implements ViewBinding for a flipper item, with getRoot returning the LinearLayout held in
 * rootView. No child views are bound.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlipperItemRecruitHome2NewsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
