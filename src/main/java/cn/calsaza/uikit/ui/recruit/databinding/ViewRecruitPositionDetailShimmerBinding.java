/*
 * Exposes a LinearLayout root via ViewBinding; getRoot returns the rootView field as stored, and
 * no children are bound.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRecruitPositionDetailShimmerBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
