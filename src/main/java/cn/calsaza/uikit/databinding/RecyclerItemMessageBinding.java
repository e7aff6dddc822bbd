/*
 * Wraps a list item whose top view is a MessageDeleteView and returns it from getRoot for
 * ViewBinding callers.
 */
package cn.calsaza.uikit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.MessageDeleteView;

public final class RecyclerItemMessageBinding implements ViewBinding {
  @NonNull
  private MessageDeleteView rootView;

  @Override
  @NonNull
  public MessageDeleteView getRoot() {
    return rootView;
  }
}
