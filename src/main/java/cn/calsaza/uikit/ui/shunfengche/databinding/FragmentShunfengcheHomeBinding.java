/*
 * Implements the ViewBinding contract by handing back the RelativeLayout held in rootView as this
 * fragment layout's root view through getRoot.
 */
package cn.calsaza.uikit.ui.shunfengche.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentShunfengcheHomeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
