/*
 * Wraps a layout whose root is a RecyclerView. The class stores only that root field and hands it
 * out through getRoot.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class ViewGroupCityBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
