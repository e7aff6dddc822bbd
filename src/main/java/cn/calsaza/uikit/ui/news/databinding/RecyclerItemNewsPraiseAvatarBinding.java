/*
 * Implements ViewBinding for a layout whose root is an ImageView; getRoot returns the rootView
 * field, with no child references.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemNewsPraiseAvatarBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

}
