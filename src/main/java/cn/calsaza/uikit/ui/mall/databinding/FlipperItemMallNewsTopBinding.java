/*
 * Implements ViewBinding around a LinearLayout root, which getRoot returns as the top view of the
 * layout.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlipperItemMallNewsTopBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
