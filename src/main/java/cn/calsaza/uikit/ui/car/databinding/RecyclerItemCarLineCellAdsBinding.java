/*
 * Exposes the LinearLayout held in rootView as this binding's root view; getRoot returns that
 * field unchanged.
 */
package cn.calsaza.uikit.ui.car.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemCarLineCellAdsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
