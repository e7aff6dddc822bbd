/*
 * Keeps a RelativeLayout root for this binding and exposes it through getRoot, which narrows
 * ViewBinding's View return type.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 活动主页 推荐活动
 */
public final class LayoutHdRecommendBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
