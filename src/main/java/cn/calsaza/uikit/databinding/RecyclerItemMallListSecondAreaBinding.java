/*
 * Wraps a list item whose whole layout is a CheckedTextView and returns it from getRoot for
 * ViewBinding callers.
 */
package cn.calsaza.uikit.databinding;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemMallListSecondAreaBinding implements ViewBinding {
  @NonNull
  private CheckedTextView rootView;

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }
}
