/*
 * Binding type whose root is a single TextView, returned from the rootView field through getRoot.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewMallListHomeDeliveryTagBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
