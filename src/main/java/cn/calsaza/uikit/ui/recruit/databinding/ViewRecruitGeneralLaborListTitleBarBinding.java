/*
 * Implements the ViewBinding contract for a RelativeLayout-rooted layout, with getRoot handing
 * back the stored rootView field unchanged.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRecruitGeneralLaborListTitleBarBinding implements ViewBinding {
  private @NonNull RelativeLayout rootView;

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }
}
