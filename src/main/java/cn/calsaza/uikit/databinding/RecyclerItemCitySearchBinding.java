/*
 * Binding whose root is a TextView, exposed through getRoot; this class has no child fields and no
 * inflate or bind.
 */
package cn.calsaza.uikit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemCitySearchBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
