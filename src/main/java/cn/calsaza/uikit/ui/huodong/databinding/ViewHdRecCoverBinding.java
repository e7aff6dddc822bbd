/*
 * Exposes a LinearLayout root through getRoot, so callers can use it wherever a ViewBinding is
 * expected.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 热门活动封面布局
 */
public final class ViewHdRecCoverBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
