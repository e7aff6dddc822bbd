/*
 * Implements ViewBinding around a FrameLayout root view; getRoot returns the held layout directly,
 * with no child views bound here.
 */
package cn.calsaza.uikit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTabItemHomeETuanBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
