/*
 * Implements the ViewBinding contract by handing back the custom ShadowLayout held in rootView as
 * this view's root through getRoot.
 */
package cn.calsaza.uikit.ui.shunfengche.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class ViewSfcInfoTargetAddressBinding implements ViewBinding {
  @NonNull
  private ShadowLayout rootView;

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }
}
