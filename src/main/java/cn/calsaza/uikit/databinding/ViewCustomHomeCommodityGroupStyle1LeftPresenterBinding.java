/*
 * Binds the left-presenter layout. inflate builds its view tree without attaching it, adds it to
 * the parent if asked, then passes it to bind. bind finds the single required RecyclerView and
 * wraps it together with the FrameLayout root. If that child is missing, binding stops with an
 * exception naming its id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding(@NonNull FrameLayout root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * The root itself is cast, not searched for, so a root that is not a FrameLayout throws
   * ClassCastException once the child is found.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still held in `id`.
    int id;
    missingId: {
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding((FrameLayout) rootView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it shape the layout params without attaching the view; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutIds.view_custom_home_commodity_group_style1_left_presenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
