/*
 * Implements ViewBinding for a layout with a LinearLayout root, exposing only that root through
 * getRoot.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTiebaCategoryListNoDataBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
