package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding type that satisfies the ViewBinding contract by returning the LinearLayout stored in
 * rootView from getRoot.
 */
public final class ViewMallSelectionCommodityPinBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
