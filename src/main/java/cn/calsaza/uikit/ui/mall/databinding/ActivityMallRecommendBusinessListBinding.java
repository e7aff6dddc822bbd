/*
 * Implements ViewBinding around a RelativeLayout root, returned by getRoot as the top view of the
 * bound layout.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMallRecommendBusinessListBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
