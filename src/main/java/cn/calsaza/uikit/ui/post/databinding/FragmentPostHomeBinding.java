/*
 * Exposes the root RelativeLayout of a view binding; getRoot does nothing except return the stored
 * root field.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPostHomeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
