/*
 * Exposes the ConsecutiveScrollerLayout from the consecutivescroller library, held in rootView, as
 * the binding root; getRoot returns that field directly.
 */
package cn.calsaza.uikit.ui.car.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public final class FragmentCarModelTabBinding implements ViewBinding {
  @NonNull
  private ConsecutiveScrollerLayout rootView;

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }
}
