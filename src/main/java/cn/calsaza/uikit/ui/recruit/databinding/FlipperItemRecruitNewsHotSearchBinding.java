/*
 * Implements ViewBinding with a bare TextView as the root. getRoot returns the rootView field, and
 * no child views are bound.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlipperItemRecruitNewsHotSearchBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
