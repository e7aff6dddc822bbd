/*
 * View binding that exposes a RecyclerView as its root through getRoot and has no separate child
 * view fields.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHomeFuncBinding implements ViewBinding {
  @NonNull
  private androidx.recyclerview.widget.RecyclerView rootView;

  @Override
  @NonNull
  public androidx.recyclerview.widget.RecyclerView getRoot() {
    return rootView;
  }
}
