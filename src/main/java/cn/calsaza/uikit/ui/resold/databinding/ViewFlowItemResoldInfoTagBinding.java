/*
 * ViewBinding keeping a single TextView root, which getRoot exposes as the outermost view of this
 * layout.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFlowItemResoldInfoTagBinding implements ViewBinding {

  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
