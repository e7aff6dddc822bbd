/*
 * Binding type that satisfies the ViewBinding contract by returning the FrameLayout stored in
 * rootView from getRoot.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewMallListHomeDeliveryParamExpandBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
