/*
 * Exposes the LinearLayout kept in rootView as this view binding's root, handed back as is by
 * getRoot.
 */
package cn.calsaza.uikit.ui.homemaking.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemHomemakingNavBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
