/*
 * Holds the RelativeLayout root of this binding and returns it, with its concrete type, from
 * getRoot.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 热门活动信息
 */
public final class ViewHdRecInfoBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
