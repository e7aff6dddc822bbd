/*
 * Implements ViewBinding for a layout whose root is a TextView; getRoot returns the rootView
 * field, with no child references.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemNewsLowerMessageBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
