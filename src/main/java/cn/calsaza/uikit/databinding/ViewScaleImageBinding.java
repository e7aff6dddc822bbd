/*
 * Implements ViewBinding with an ImageView root, returned by getRoot, and exposes no child views
 * or factory methods.
 */
package cn.calsaza.uikit.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewScaleImageBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
