/*
 * Implements ViewBinding with an ImageView as root; getRoot returns the held rootView field as an
 * ImageView.
 */
package cn.calsaza.uikit.ui.business.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemBusinessAvatarBinding implements ViewBinding {

  @NonNull
  private ImageView rootView;

  @NonNull
  @Override
  public ImageView getRoot() {
    return rootView;
  }
}
