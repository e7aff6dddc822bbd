/*
 * ViewBinding whose getRoot returns its one stored root LinearLayout; the class holds no
 * references to child views.
 */
package cn.calsaza.uikit.ui.house.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemEstateManagerBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

}
