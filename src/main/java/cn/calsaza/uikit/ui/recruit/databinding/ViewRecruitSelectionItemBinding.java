/*
 * View binding whose getRoot hands back the LinearLayout held in rootView as the root of its
 * layout.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRecruitSelectionItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
