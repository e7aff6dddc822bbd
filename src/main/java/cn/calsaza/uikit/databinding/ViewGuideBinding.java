/*
 * Wraps a layout whose root is an ImageView. The class holds just that root field and returns it
 * from getRoot.
 */
package cn.calsaza.uikit.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class ViewGuideBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
