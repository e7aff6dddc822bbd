/*
 * ViewBinding with a RelativeLayout root: getRoot returns the private rootView field, narrowing
 * the interface's View return type.
 */
package cn.calsaza.uikit.ui.travel.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemTravelSpotRecommendBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
