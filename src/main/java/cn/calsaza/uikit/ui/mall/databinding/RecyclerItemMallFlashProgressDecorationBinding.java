/*
 * ViewBinding whose whole layout is a single ImageView, which getRoot returns as the root view of
 * the item.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemMallFlashProgressDecorationBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

}
