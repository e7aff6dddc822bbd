/*
 * Binds a RecyclerView item layout whose FrameLayout root contains one icon. inflate creates the
 * views and hands the root to bind, which looks up the icon by id and throws a
 * NullPointerException naming it if it is absent. The root is also stored as container, so
 * container and getRoot refer to the same FrameLayout.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemMineStickyBtnInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout container;

  private RecyclerItemMineStickyBtnInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView icon, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineStickyBtnInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; with attachToParent true, the root is added to
    // parent afterwards, so parent must be non-null.
    View root = inflater.inflate(LayoutIds.recycler_item_mine_sticky_btn_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineStickyBtnInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup is done for container; the root is reused, and a root of another type throws
      // ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      return new RecyclerItemMineStickyBtnInfoBinding((FrameLayout) rootView, icon, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
