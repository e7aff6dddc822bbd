/*
 * Binds a commodity list item rooted at a ShadowLayout, with an image, two layouts and six text
 * views. inflate inflates the layout and passes the root to bind. bind checks nine children by
 * ViewIds, casts the root once partway through, and then calls the constructor, which only stores
 * the views. Several fields take their views from ids with other names, so a maintainer should
 * follow the ids in bind, not the field names, when matching fields to the layout.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Same object as rootView, obtained by casting the root in bind, not by a child lookup.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  private RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding(
      @NonNull ShadowLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull TextView oldPriceText, @NonNull TextView countText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.shadowLayout = shadowLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.countText = countText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only provides layout params. When attachToParent is true the
    // view is added by hand, and the parent must then be non-null.
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomePageCommodityGroupStyle2ThreeItem,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. For
    // example, if commodityPriceText is missing, id holds that value when the block exits.
    missingId: {
      id = ViewIds.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.commodityLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Runs after three successful lookups. A root that is not a ShadowLayout throws a
      // ClassCastException here instead of the missing-view message.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = ViewIds.commodityTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.commoditySubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.commodityPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // oldPriceText is filled from the view under ViewIds.labelText, and the next lookup fills
      // countText from ViewIds.badgeText. The labelText field comes from
      // ViewIds.commodityLabelText further down.
      id = ViewIds.labelText;
      TextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = ViewIds.badgeText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.commodityLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding((ShadowLayout) rootView,
          imageView, linearLayout, relativeLayout, shadowLayout, titleText, subtitleText, priceText,
          oldPriceText, countText, labelText);
    }
    // Reached only through a break, never after the return. The recorded id is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
