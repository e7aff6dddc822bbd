/*
 * Implements ViewBinding over a RelativeLayout root, returning the rootView field from getRoot
 * without any lookup.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
