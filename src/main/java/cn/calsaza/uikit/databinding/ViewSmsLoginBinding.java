/*
 * Implements ViewBinding with only a RelativeLayout root, returned by getRoot, and exposes no
 * child views or factory methods.
 */
package cn.calsaza.uikit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSmsLoginBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
