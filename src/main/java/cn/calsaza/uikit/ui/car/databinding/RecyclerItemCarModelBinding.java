/*
 * Exposes the RelativeLayout held in rootView as this binding's root view; getRoot returns that
 * field unchanged.
 */
package cn.calsaza.uikit.ui.car.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemCarModelBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
