/*
 * Gives access to this item layout's LinearLayout root through ViewBinding, returning the held
 * root field directly.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemRecruitHome2CustomerMenuBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
