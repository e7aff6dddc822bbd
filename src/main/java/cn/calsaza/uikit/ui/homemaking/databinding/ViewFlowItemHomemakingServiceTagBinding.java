/*
 * Exposes the TextView kept in rootView as this view binding's root, handed back as is by getRoot.
 */
package cn.calsaza.uikit.ui.homemaking.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFlowItemHomemakingServiceTagBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
