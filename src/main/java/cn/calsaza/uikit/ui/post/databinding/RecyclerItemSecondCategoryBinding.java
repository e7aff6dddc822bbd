/*
 * Holds a RelativeLayout as the root of a view binding; getRoot returns that stored field
 * directly, with no lookups performed.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemSecondCategoryBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
