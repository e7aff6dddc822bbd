/*
 * ViewBinding whose getRoot returns its one stored root RelativeLayout; the class holds no
 * references to child views.
 */
package cn.calsaza.uikit.ui.house.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemNewHouseBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

}
