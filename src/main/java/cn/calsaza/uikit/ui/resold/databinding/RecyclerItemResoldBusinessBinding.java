/*
 * ViewBinding whose root is a ResoldBusinessInfoView kept in its single field and returned by
 * getRoot as the layout's top-level view.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.resold.widget.ResoldBusinessInfoView;

public final class RecyclerItemResoldBusinessBinding implements ViewBinding {

  @NonNull
  private ResoldBusinessInfoView rootView;

  @Override
  @NonNull
  public ResoldBusinessInfoView getRoot() {
    return rootView;
  }
}
