/*
 * Exposes the LinearLayout held in rootView as the binding root; getRoot returns that field
 * unchanged.
 */
package cn.calsaza.uikit.ui.car.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCarSearchBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
