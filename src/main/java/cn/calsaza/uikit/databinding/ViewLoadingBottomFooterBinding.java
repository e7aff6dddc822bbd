/*
 * View binding that hands out its FrameLayout root via getRoot and keeps no child view fields.
 */
package cn.calsaza.uikit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewLoadingBottomFooterBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
