/*
 * ViewBinding storing just a RelativeLayout root, which getRoot returns as the outermost view of
 * the bound layout.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemResoldInfoMessageBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
