/*
 * Exposes a LinearLayout held in a private field as the root view required by the ViewBinding
 * contract.
 */
package cn.calsaza.uikit.ui.live.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemLiveCommentBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
