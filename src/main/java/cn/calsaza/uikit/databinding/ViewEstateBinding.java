/*
 * Wraps a layout whose root is a FrameLayout. The class only keeps that root and returns it from
 * getRoot.
 */
package cn.calsaza.uikit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class ViewEstateBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
