/*
 * Wraps an AdvTagLayout as the binding root, so getRoot hands callers that custom view type
 * instead of plain View.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

/**
 * 活动主页 宫格元素
 */
public final class RecyclerItemHdCellAdBinding implements ViewBinding {

  @NonNull
  private AdvTagLayout rootView;

  @Override
  @NonNull
  public AdvTagLayout getRoot() {
    return rootView;
  }
}
