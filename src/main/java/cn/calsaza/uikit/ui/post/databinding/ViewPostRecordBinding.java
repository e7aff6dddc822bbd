/*
 * Implements ViewBinding for a layout with a FrameLayout root, exposing only that root through
 * getRoot.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewPostRecordBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
