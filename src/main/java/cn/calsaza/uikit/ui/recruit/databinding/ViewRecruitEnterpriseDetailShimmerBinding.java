/*
 * Implements the ViewBinding contract for a LinearLayout-rooted layout, with getRoot handing back
 * the stored rootView field unchanged.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRecruitEnterpriseDetailShimmerBinding implements ViewBinding {
  private @NonNull LinearLayout rootView;

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
