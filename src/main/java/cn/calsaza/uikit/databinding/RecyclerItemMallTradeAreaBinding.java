/*
 * Wraps a list item whose whole layout is a TextView, which getRoot returns as the ViewBinding
 * root.
 */
package cn.calsaza.uikit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemMallTradeAreaBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
