/*
 * Binding whose root view is an ImageView, returned by getRoot; it holds no child view references.
 */
package cn.calsaza.uikit.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHomeEFooterBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
