/*
 * Binding type whose only field is a FrameLayout root returned by getRoot, with no inflate, bind
 * or children.
 */
package cn.calsaza.uikit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemCommodityRankBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
