/*
 * Implements ViewBinding with a ShadowLayout root; getRoot returns the held rootView field, typed
 * as ShadowLayout rather than View.
 */
package cn.calsaza.uikit.ui.business.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class RecyclerItemBusinessWeeklyHotBinding implements ViewBinding {

  @NonNull
  private ShadowLayout rootView;

  @NonNull
  @Override
  public ShadowLayout getRoot() {
    return rootView;
  }
}
