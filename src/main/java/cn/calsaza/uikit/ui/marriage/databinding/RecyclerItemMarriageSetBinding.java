/*
 * Exposes a RelativeLayout as a list item's root view; getRoot returns the rootView field to
 * satisfy ViewBinding.
 */
package cn.calsaza.uikit.ui.marriage.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemMarriageSetBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
