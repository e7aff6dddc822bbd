/*
 * Wraps a layout whose root is a single TextView. The class holds only that root field and hands
 * it out through getRoot.
 */
package cn.calsaza.uikit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class ViewCustomHomtListNoDataBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
