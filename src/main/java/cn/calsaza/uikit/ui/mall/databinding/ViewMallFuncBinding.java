/*
 * Binding type that satisfies the ViewBinding contract by returning the RecyclerView stored in
 * rootView from getRoot.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ViewMallFuncBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
