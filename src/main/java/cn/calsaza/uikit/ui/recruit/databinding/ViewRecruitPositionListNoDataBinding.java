/*
 * The whole layout is a single TextView, which getRoot returns as the ViewBinding root; no other
 * views are held.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRecruitPositionListNoDataBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
