/*
 * A view binding whose only member is a FrameLayout root exposed through getRoot. It has no child
 * fields and no inflate or bind factory.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRecruitJobFairAreaExpandBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
