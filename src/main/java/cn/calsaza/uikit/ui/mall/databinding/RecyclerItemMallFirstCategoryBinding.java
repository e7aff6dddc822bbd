/*
 * ViewBinding for a list item layout topped by a FrameLayout, which getRoot returns as the
 * binding's root.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemMallFirstCategoryBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
