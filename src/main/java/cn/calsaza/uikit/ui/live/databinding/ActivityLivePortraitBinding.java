/*
 * Exposes a RelativeLayout held in a private field as the root view required by the ViewBinding
 * contract.
 */
package cn.calsaza.uikit.ui.live.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLivePortraitBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
