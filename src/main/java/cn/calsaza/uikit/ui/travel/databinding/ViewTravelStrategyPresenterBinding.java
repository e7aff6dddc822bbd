/*
 * ViewBinding whose getRoot hands back the private rootView field, typed as RecyclerView so
 * callers need no cast.
 */
package cn.calsaza.uikit.ui.travel.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ViewTravelStrategyPresenterBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
