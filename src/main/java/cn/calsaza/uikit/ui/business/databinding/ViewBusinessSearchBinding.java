/*
 * Implements ViewBinding by returning its FrameLayout rootView from getRoot, typed as FrameLayout.
 */
package cn.calsaza.uikit.ui.business.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewBusinessSearchBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
