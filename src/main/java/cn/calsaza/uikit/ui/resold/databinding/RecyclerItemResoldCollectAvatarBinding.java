/*
 * ViewBinding with only a FrameLayout root field; getRoot returns it as the outermost view of the
 * bound layout.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemResoldCollectAvatarBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
