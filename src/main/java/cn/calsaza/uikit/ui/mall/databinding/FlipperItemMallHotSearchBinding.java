/*
 * ViewBinding for a layout consisting of one TextView, which getRoot hands back as its root.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlipperItemMallHotSearchBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
