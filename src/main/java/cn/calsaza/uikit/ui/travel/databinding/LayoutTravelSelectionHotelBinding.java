/*
 * ViewBinding whose getRoot hands back the private rootView field, typed as LinearLayout so
 * callers need no cast.
 */
package cn.calsaza.uikit.ui.travel.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTravelSelectionHotelBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
