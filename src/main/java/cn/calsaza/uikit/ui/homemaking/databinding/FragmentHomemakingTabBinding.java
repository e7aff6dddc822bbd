/*
 * Exposes the ConsecutiveScrollerLayout held in rootView as this view binding's root, returned
 * unchanged by getRoot.
 */
package cn.calsaza.uikit.ui.homemaking.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public final class FragmentHomemakingTabBinding implements ViewBinding {
  @NonNull
  private ConsecutiveScrollerLayout rootView;

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

}
