/*
 * Presents a TextView as the root of a view binding; getRoot returns the rootView field unchanged.
 */
package cn.calsaza.uikit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemCommonPayEnterPasswordBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
