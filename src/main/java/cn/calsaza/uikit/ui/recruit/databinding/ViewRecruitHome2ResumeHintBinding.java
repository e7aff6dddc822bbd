/*
 * Implements the ViewBinding contract with a ShadowLayout as the root, and getRoot returns the
 * stored rootView field unchanged.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class ViewRecruitHome2ResumeHintBinding implements ViewBinding {
  private @NonNull ShadowLayout rootView;

  @Override
  public @NonNull ShadowLayout getRoot() {
    return rootView;
  }
}
