/*
 * Carries a FrameLayout root field and meets ViewBinding by returning it, with the narrower
 * FrameLayout type, from getRoot.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 热门活动
 */
public final class LayoutHdHotBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
