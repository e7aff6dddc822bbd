/*
 * A ViewBinding whose getRoot returns its FrameLayout root field, typed as FrameLayout for callers
 * that need that type.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 活动无数据
 */
public final class ViewHdNoDataBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
