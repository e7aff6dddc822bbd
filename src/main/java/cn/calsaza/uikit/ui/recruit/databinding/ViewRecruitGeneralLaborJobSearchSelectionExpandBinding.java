/*
 * Implements the ViewBinding contract for a FrameLayout-rooted layout, with getRoot handing back
 * the stored rootView field unchanged.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRecruitGeneralLaborJobSearchSelectionExpandBinding implements ViewBinding {
  private @NonNull FrameLayout rootView;

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }
}
