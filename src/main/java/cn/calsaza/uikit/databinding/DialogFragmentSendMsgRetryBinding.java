/*
 * Implements ViewBinding with a LinearLayout root; getRoot returns the rootView field as it
 * currently stands, with no lookup.
 */
package cn.calsaza.uikit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentSendMsgRetryBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
