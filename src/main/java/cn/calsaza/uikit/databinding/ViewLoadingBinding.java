/*
 * Binding whose root is a LoadingView, returned by getRoot; it holds no other view references.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.LoadingView;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private LoadingView rootView;

  @Override
  @NonNull
  public LoadingView getRoot() {
    return rootView;
  }
}
