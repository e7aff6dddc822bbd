/*
 * Implements ViewBinding by keeping a RelativeLayout root view that getRoot returns unchanged; no
 * child views are exposed by it.
 */
package cn.calsaza.uikit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTitleBarBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
