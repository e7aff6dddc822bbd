/*
 * Binds the second-style presenter layout. bind finds one RecyclerView under
 * ViewIds.presenterRecyclerView and pairs it with the FrameLayout root, which is exposed twice, as
 * root and as container. inflate creates the tree, attaches it only on request and then calls
 * bind.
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

public final class ViewCustomHomeCommodityGroupStyle2PresenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Never a separate child: bind sets it to the same root view that getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  private ViewCustomHomeCommodityGroupStyle2PresenterBinding(@NonNull FrameLayout root,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout container) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle2PresenterBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still held in `id`.
    int id;
    missingId: {
      // This layout uses presenterRecyclerView rather than the recyclerView id used by the left
      // and third-style presenter bindings, so a failure message names presenterRecyclerView.
      id = ViewIds.presenterRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      FrameLayout container = (FrameLayout) rootView;

      return new ViewCustomHomeCommodityGroupStyle2PresenterBinding((FrameLayout) rootView,
          recyclerView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle2PresenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true while parent is null, the call fails at addView, after inflation
    // has already happened.
    View root = inflater.inflate(LayoutIds.view_custom_home_commodity_group_style2_presenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
