/*
 * Holds a FrameLayout as the root of a view binding, and getRoot returns the stored rootView field
 * as it is.
 */
package cn.calsaza.uikit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMoreModuleBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
