/*
 * Wraps a list item whose whole layout is an ImageView, which getRoot returns as the ViewBinding
 * root.
 */
package cn.calsaza.uikit.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemHomecResoldMultiImageBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
