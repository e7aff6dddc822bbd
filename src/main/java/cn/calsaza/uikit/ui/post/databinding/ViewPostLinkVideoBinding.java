/*
 * Implements ViewBinding for a layout with a RelativeLayout root, exposing only that root through
 * getRoot.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewPostLinkVideoBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
