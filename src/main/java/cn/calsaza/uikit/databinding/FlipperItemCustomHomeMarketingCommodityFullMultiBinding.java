/*
 * Wraps a flipper item layout whose FrameLayout root holds a RecyclerView found under the
 * commodity_list id. inflate builds the view tree and hands it to bind, which checks that required
 * child and fills the final fields. Both rootView and contentLayout refer to the same root object,
 * and a missing child ends in a NullPointerException naming the id.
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

public final class FlipperItemCustomHomeMarketingCommodityFullMultiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FlipperItemCustomHomeMarketingCommodityFullMultiBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityFullMultiBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent's layout params while
    // adding happens only in the addView step below, so bind always receives the item's own root
    // rather than the parent.
    View root = inflater.inflate(LayoutIds.flipper_item_custom_home_marketing_commodity_full_multi,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityFullMultiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break out of the labelled block, it still
      // holds the id that failed.
      id = ViewIds.commodity_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast, not searched: a root that is not a FrameLayout throws ClassCastException
      // here, and the same object becomes both rootView and contentLayout.
      FrameLayout contentLayout = (FrameLayout) rootView;
      return new FlipperItemCustomHomeMarketingCommodityFullMultiBinding(contentLayout,
          contentLayout, recyclerView);
    }
    // getResourceName turns the failing int id into its resource name, so a missing commodity_list
    // child yields a message ending in that id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
