/*
 * Exposes the RelativeLayout held in rootView as this view binding's root, handed back unchanged
 * by getRoot.
 */
package cn.calsaza.uikit.ui.homemaking.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemHomemakingNewestPublishBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
