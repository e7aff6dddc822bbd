/*
 * Binds a layout whose root is a RecyclerView; getRoot returns that field typed as RecyclerView
 * rather than plain View.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 活动页 宫格广告
 */
public final class LayoutHdCellAdsBinding implements ViewBinding {

  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
