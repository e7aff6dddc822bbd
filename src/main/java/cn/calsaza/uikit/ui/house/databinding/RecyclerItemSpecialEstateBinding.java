/*
 * ViewBinding whose getRoot returns its one stored root FrameLayout; the class holds no references
 * to child views.
 */
package cn.calsaza.uikit.ui.house.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemSpecialEstateBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

}
