/*
 * The root is typed only as a plain View and is returned from getRoot, so callers get no narrower
 * type.
 */
package cn.calsaza.uikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutAdvDraweeViewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
