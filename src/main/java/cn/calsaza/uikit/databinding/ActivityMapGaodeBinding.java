/*
 * Stores one LinearLayout root and hands it out unchanged; no child view fields exist.
 */
package cn.calsaza.uikit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMapGaodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityMapGaodeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Typed as LinearLayout, so callers skip the cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
