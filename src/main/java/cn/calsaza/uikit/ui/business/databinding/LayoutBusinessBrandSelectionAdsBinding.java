/*
 * Implements ViewBinding by handing back its LinearLayout rootView field from getRoot, with the
 * return type narrowed to LinearLayout.
 */
package cn.calsaza.uikit.ui.business.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutBusinessBrandSelectionAdsBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
