/*
 * Keeps a ConsecutiveScrollerLayout as the root of its layout and returns that view from getRoot
 * under ViewBinding.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public final class FragmentMallSelectionCommodityTabBinding implements ViewBinding {
  @NonNull
  private ConsecutiveScrollerLayout rootView;

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }
}
