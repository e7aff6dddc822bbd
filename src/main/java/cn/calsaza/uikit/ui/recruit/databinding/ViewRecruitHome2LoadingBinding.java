/*
 * Implements the ViewBinding contract with a LoadingView as the root, and getRoot returns the
 * stored rootView field unchanged.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.LoadingView;

public final class ViewRecruitHome2LoadingBinding implements ViewBinding {
  private @NonNull LoadingView rootView;

  @Override
  public @NonNull LoadingView getRoot() {
    return rootView;
  }
}
