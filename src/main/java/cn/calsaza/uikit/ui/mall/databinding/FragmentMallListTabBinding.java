/*
 * ViewBinding whose root is a ConsecutiveScrollerLayout from the consecutivescroller library,
 * returned by getRoot as the top view of the layout.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public final class FragmentMallListTabBinding implements ViewBinding {
  @NonNull
  private ConsecutiveScrollerLayout rootView;

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

}
