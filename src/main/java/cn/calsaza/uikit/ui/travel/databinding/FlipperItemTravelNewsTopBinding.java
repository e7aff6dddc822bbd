/*
 * ViewBinding whose getRoot hands back the private rootView field, typed as FrameLayout so callers
 * need no cast.
 */
package cn.calsaza.uikit.ui.travel.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlipperItemTravelNewsTopBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
