/*
 * Exposes a TextView as a flow item's root view; getRoot returns the rootView field to satisfy
 * ViewBinding.
 */
package cn.calsaza.uikit.ui.marriage.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFlowItemMarriageHotelTagBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
