/*
 * Implements ViewBinding by returning its held RelativeLayout rootView field from getRoot, typed
 * as that layout class.
 */
package cn.calsaza.uikit.ui.business.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBusinessHomeBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
