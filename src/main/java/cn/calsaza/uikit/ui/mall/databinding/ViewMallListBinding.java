/*
 * Binding type that satisfies the ViewBinding contract by returning the RelativeLayout stored in
 * rootView as its root.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewMallListBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
