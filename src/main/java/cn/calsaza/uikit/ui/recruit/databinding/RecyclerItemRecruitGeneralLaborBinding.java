/*
 * Gives callers this item layout's RelativeLayout root through ViewBinding, returning the held
 * root field directly.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemRecruitGeneralLaborBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
