/*
 * Implements ViewBinding with a RadioButton as the entire root view; getRoot returns the stored
 * button directly, binding nothing else.
 */
package cn.calsaza.uikit.databinding;

import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTabHomeAdvBinding implements ViewBinding {

  @NonNull
  private RadioButton rootView;

  @NonNull
  @Override
  public RadioButton getRoot() {
    return rootView;
  }
}
