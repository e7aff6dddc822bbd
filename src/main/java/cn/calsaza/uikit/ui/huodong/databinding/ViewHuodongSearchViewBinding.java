/*
 * Implements ViewBinding by returning a stored LinearLayout from getRoot, keeping LinearLayout as
 * the declared return type.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 活动搜索栏
 */
public final class ViewHuodongSearchViewBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
