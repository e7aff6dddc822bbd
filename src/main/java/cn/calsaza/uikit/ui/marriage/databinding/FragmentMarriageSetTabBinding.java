/*
 * Exposes a ConsecutiveScrollerLayout as a layout's root view; getRoot returns the rootView field
 * to satisfy the ViewBinding interface.
 */
package cn.calsaza.uikit.ui.marriage.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public final class FragmentMarriageSetTabBinding implements ViewBinding {
  @NonNull
  private ConsecutiveScrollerLayout rootView;

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }
}
