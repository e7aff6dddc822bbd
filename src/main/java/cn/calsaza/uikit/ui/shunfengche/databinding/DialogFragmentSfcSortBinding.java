/*
 * Implements the ViewBinding contract by handing back the FrameLayout held in rootView as this
 * dialog layout's root view through getRoot.
 */
package cn.calsaza.uikit.ui.shunfengche.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentSfcSortBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
