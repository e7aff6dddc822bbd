/*
 * Wraps a LinearLayout root for ViewBinding; getRoot simply returns the value kept in the rootView
 * field.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySelectVideoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
