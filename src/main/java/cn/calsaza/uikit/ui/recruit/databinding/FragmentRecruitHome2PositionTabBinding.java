/*
 * Implements ViewBinding for a position tab rooted at ConsecutiveScrollerLayout from the
 * consecutivescroller library. getRoot returns rootView, and no child views are bound.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public final class FragmentRecruitHome2PositionTabBinding implements ViewBinding {
  @NonNull
  private ConsecutiveScrollerLayout rootView;

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }
}
