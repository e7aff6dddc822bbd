/*
 * Implements ViewBinding for a layout with a SmartRefreshLayout root, exposing only that root
 * through getRoot.
 */
package cn.calsaza.uikit.ui.post.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ViewPostBinding implements ViewBinding {
  @NonNull
  private SmartRefreshLayout root;

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return root;
  }
}
