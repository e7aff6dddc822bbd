/*
 * Binds a layout whose root is a ConsecutiveScrollView, returning that stored root through the
 * ViewBinding getRoot contract.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;

public final class FragmentRecruitJobFairTabBinding implements ViewBinding {
  @NonNull
  private ConsecutiveScrollView root;

  @Override
  @NonNull
  public ConsecutiveScrollView getRoot() {
    return root;
  }
}
