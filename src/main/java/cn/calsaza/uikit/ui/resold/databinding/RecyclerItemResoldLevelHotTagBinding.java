/*
 * ViewBinding whose layout root is one CheckBox, kept in its only field and exposed through
 * getRoot.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemResoldLevelHotTagBinding implements ViewBinding {

  @NonNull
  private CheckBox rootView;

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }
}
