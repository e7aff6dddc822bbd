package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.OfflineView;

/**
 * View binding for a layout whose root is an OfflineView; getRoot returns that root.
 */
public final class DialogFragmentOfflineBinding implements ViewBinding {
  @NonNull
  private OfflineView rootView;

  @Override
  @NonNull
  public OfflineView getRoot() {
    return rootView;
  }
}
