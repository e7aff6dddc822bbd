/*
 * Implements ViewBinding with only a FrameLayout root, returned by getRoot, and exposes no child
 * views or factory methods.
 */
package cn.calsaza.uikit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewPageFaceBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
