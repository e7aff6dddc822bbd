/*
 * Holds a HorizontalScrollView as a ViewBinding root and returns it from getRoot, with no views
 * bound beneath it.
 */
package cn.calsaza.uikit.databinding;

import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCustomHomeBusinessGroupStyle3Binding implements ViewBinding {
  @NonNull
  private HorizontalScrollView rootView;

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }
}
