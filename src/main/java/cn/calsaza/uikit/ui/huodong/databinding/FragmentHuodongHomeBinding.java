/*
 * Holds a RelativeLayout as this ViewBinding's root and returns it from getRoot, the interface's
 * single required method.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 活动首页
 */
public final class FragmentHuodongHomeBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
