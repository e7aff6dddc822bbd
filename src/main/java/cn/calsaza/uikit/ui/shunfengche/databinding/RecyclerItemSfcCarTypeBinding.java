/*
 * Implements the ViewBinding contract by handing back the LinearLayout held in rootView as this
 * list item's root view through getRoot.
 */
package cn.calsaza.uikit.ui.shunfengche.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemSfcCarTypeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
