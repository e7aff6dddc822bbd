/*
 * ViewBinding whose whole layout is one ImageView, stored as the root and returned by getRoot as
 * the top-level view.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemResoldDetailImageBinding implements ViewBinding {

  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
