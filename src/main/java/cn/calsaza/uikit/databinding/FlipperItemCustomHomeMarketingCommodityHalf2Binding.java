/*
 * Binds a flipper item whose FrameLayout root contains a RecyclerView found under commodity_list;
 * inflate creates the tree, bind checks that one child and keeps it with the root in final fields,
 * and a missing child raises a NullPointerException naming the id.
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

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class FlipperItemCustomHomeMarketingCommodityHalf2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FlipperItemCustomHomeMarketingCommodityHalf2Binding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityHalf2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.flipper_item_custom_home_marketing_commodity_half2,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityHalf2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child; no other view in the layout is looked up or kept by this
      // binding.
      id = ViewIds.commodity_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast is not checked at compile time, so a root of another type fails with
      // ClassCastException, but only after the RecyclerView was found.
      return new FlipperItemCustomHomeMarketingCommodityHalf2Binding((FrameLayout) rootView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
