/*
 * Exposes a FrameLayout held in a private field as the root view required by the ViewBinding
 * contract.
 */
package cn.calsaza.uikit.ui.live.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLiveLandBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
