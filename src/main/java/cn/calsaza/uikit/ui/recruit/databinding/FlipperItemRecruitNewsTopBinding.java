/*
 * Implements ViewBinding for a flipper item, with getRoot returning the RelativeLayout held in
 * rootView. No child views are bound.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlipperItemRecruitNewsTopBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
