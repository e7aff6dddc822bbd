/*
 * Holds a single CheckedTextView as the root, so the whole binding is one widget, returned from
 * the ViewBinding getRoot method.
 */
package cn.calsaza.uikit.databinding;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemSvReportSpinnerBinding implements ViewBinding {
  @NonNull
  private CheckedTextView rootView;

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

}
