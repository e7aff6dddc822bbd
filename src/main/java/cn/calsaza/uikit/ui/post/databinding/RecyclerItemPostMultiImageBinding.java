/*
 * Keeps a FrameLayout as the binding root; getRoot returns the stored field without any lookup or
 * extra checks.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemPostMultiImageBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
