/*
 * Binds a LinearLayout root; getRoot returns the field directly, narrowing ViewBinding's View
 * return type to LinearLayout.
 */
package cn.calsaza.uikit.ui.huodong.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 优秀组织者元素
 */
public final class RecyclerItemHdOrganizerBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
