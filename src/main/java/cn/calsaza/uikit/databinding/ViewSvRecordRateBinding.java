/*
 * Implements ViewBinding around a RadioGroup root view; getRoot returns that stored group as is,
 * with nothing else bound.
 */
package cn.calsaza.uikit.databinding;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSvRecordRateBinding implements ViewBinding {

  @NonNull
  private RadioGroup rootView;

  @NonNull
  @Override
  public RadioGroup getRoot() {
    return rootView;
  }
}
