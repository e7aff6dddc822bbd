/*
 * Implements ViewBinding over a RelativeLayout root; getRoot returns the stored field with its
 * concrete RelativeLayout type.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 活动主页 优秀组织者
 */
public final class LayoutHdOrganizerBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
