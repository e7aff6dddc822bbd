/*
 * Binds a commodity list item rooted at a ShadowLayout, with an image, two layouts and seven text
 * views. inflate builds the tree and passes its root to bind. bind verifies ten children by
 * ViewIds in a fixed order, taking the root itself as shadowLayout, and only then builds the
 * binding. The constructor just stores the views. Compared with the three-item variant it adds a
 * tag text found under ViewIds.commodityTagText. Some field names differ from the ids their views
 * come from.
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

public final class RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * The same object as rootView, taken from bind's cast of the root, not from a child lookup.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  private RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding(
      @NonNull ShadowLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView tagText, @NonNull TextView priceText,
      @NonNull TextView oldPriceText, @NonNull TextView countText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.shadowLayout = shadowLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tagText = tagText;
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
  public static RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach as false so the parent only sets layout params. The view is added by hand only
    // if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomePageCommodityGroupStyle2TwoItem,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is assigned before each lookup, so when a break leaves the block it holds the id that was
    // not found. For example, a missing tag view leaves id at ViewIds.commodityTagText.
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

      // The cast follows three lookups. A root of another type throws a ClassCastException here
      // even if those children were found.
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

      id = ViewIds.commodityTagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = ViewIds.commodityPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // From here, oldPriceText comes from ViewIds.labelText and countText comes from
      // ViewIds.badgeText. The labelText field is filled from ViewIds.commodityLabelText.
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

      return new RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding((ShadowLayout) rootView,
          imageView, linearLayout, relativeLayout, shadowLayout, titleText, subtitleText, tagText,
          priceText, oldPriceText, countText, labelText);
    }
    // Only a break reaches this line. The recorded id becomes its resource name in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
