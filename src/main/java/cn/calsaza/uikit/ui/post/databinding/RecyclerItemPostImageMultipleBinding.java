/*
 * Wraps a LinearLayout root for a view binding; getRoot returns the stored root field with no
 * further work.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemPostImageMultipleBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
