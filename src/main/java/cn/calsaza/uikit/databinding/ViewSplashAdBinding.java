/*
 * Implements ViewBinding around a plain View root, returned by getRoot, with no child view fields.
 */
package cn.calsaza.uikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSplashAdBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
