/*
 * Binds a commodity list item whose root is a RelativeLayout holding an image, a trapezium tag
 * view and two text views. inflate inflates the layout and hands its root to bind. bind finds four
 * children by ViewIds, also takes the root as relativeLayout, and then calls the constructor,
 * which only stores them. titleText comes from ViewIds.commodityPriceText and priceText from
 * ViewIds.badgeText, so the ids in bind, not the field names, tell which layout view each field
 * holds.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeCommodityGroupTrapeziumTagView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView, from bind's cast of the root, not a separate child.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CHomeCommodityGroupTrapeziumTagView tagView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  private RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding(
      @NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout relativeLayout, @NonNull CHomeCommodityGroupTrapeziumTagView tagView,
      @NonNull TextView titleText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.tagView = tagView;
    this.titleText = titleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout params. The view is added by
    // hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomePageCommodityGroupStyle3ThreeItem,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before each lookup, so after a break it holds the id that was not found. For
    // example, a missing tag view leaves id equal to ViewIds.trapeziumTagView.
    missingId: {
      id = ViewIds.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast runs after the image lookup. A root that is not a RelativeLayout throws a
      // ClassCastException here, not the missing-view message.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = ViewIds.trapeziumTagView;
      CHomeCommodityGroupTrapeziumTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.commodityPriceText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.badgeText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding((RelativeLayout) rootView,
          imageView, relativeLayout, tagView, titleText, priceText);
    }
    // Reached only through a break. The recorded id is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
