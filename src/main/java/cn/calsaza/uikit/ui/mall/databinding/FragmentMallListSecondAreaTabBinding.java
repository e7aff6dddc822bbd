/*
 * ViewBinding whose root is itself a RecyclerView, so getRoot returns the list view as the whole
 * bound layout.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMallListSecondAreaTabBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

}
