/*
 * ViewBinding with a single LinearLayout root field, which getRoot returns as the top-level view
 * of this layout.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentResoldFilterParamsBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
