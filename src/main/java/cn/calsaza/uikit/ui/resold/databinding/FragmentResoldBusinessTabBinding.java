/*
 * ViewBinding whose root view is a GlideRecyclerView held in its only field and returned by
 * getRoot as the layout's top-level view.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.base.GlideRecyclerView;

public final class FragmentResoldBusinessTabBinding implements ViewBinding {

  @NonNull
  private GlideRecyclerView rootView;

  @Override
  @NonNull
  public GlideRecyclerView getRoot() {
    return rootView;
  }
}
