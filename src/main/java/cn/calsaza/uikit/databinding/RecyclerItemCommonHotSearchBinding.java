/*
 * Exposes a LinearLayout root via getRoot; this class declares no child views and no inflate or
 * bind factory.
 */
package cn.calsaza.uikit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemCommonHotSearchBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
