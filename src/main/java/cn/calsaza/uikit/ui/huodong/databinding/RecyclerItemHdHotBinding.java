/*
 * Stores a RelativeLayout root and returns it from getRoot, the one method the ViewBinding
 * interface asks for.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 热门活动元素
 */
public final class RecyclerItemHdHotBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
