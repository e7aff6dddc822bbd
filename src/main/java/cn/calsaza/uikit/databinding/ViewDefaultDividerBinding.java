/*
 * Wraps a layout whose root is a plain View. The class keeps only that root and returns it from
 * getRoot.
 */
package cn.calsaza.uikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class ViewDefaultDividerBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
