/*
 * Exposes the TextView held in rootView as the binding root; getRoot returns that field unchanged.
 */
package cn.calsaza.uikit.ui.car.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemCarPriceBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
