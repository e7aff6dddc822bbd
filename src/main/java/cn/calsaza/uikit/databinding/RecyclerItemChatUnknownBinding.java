/*
 * Binds a list item that has a FrameLayout root and no child views. inflate inflates without
 * attaching, adds the root to parent on request, and wraps it through bind.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resource.LayoutIds;

public final class RecyclerItemChatUnknownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RecyclerItemChatUnknownBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemChatUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root because attachToRoot is false; a non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.chatUnknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemChatUnknownBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only validation, giving a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecyclerItemChatUnknownBinding((FrameLayout) rootView);
  }
}
