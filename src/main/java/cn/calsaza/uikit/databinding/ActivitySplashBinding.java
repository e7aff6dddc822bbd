/*
 * Implements ViewBinding with a plain View as root; getRoot returns it, and there are no child
 * fields.
 */
package cn.calsaza.uikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
