/*
 * Wraps the nav-tab layout, whose root is a FrameLayout, and holds its single ImageView child so
 * callers do not have to look it up again. Callers either use inflate, which inflates the layout
 * and passes the root to bind, or call bind directly on a view inflated elsewhere.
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

public final class ViewCustomHomeGroupNavTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  private ViewCustomHomeGroupNavTabBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeGroupNavTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets it build the root's layout params.
    // The root is added afterwards only when asked, so the parent must be non-null in that case.
    View root = inflater.inflate(LayoutIds.viewCustomHomeGroupNavTab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeGroupNavTabBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and falls to the throw, where id still
    // holds the lookup that failed.
    missingId: {
      id = ViewIds.navTabIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ViewCustomHomeGroupNavTabBinding((FrameLayout) rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
