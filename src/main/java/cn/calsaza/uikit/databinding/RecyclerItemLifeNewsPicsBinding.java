/*
 * Wraps a list item whose top view is a LinearLayout, which getRoot returns as the ViewBinding
 * root.
 */
package cn.calsaza.uikit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemLifeNewsPicsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
