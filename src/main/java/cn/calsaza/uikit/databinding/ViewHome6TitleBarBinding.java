/*
 * Wraps a layout whose root is a RelativeLayout. The class stores only that root field and returns
 * it through getRoot.
 */
package cn.calsaza.uikit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class ViewHome6TitleBarBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
