/*
 * Implements ViewBinding with a RelativeLayout root; getRoot returns the view currently held in
 * the rootView field, performing no lookup of its own.
 */
package cn.calsaza.uikit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentViewLargeImagesBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
