/*
 * Exposes a FrameLayout root through the ViewBinding contract; getRoot returns the stored rootView
 * field and binds no children.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRecruitRecPositionWithIntentionDropdownBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
