/*
 * Binds a list-item layout rooted at a ShadowLayout and exposes its image, rating bar, layouts and
 * text views as typed fields. inflate builds the view tree and hands its root to bind. bind checks
 * twelve children by ViewIds, casts the root once in between, and then calls the constructor. The
 * constructor stores those views and also fetches eight more through findViewById, using ids from
 * R. getRoot() returns the same ShadowLayout that the shadowLayout field holds.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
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

import cn.calsaza.uikit.ui.widget.HNRatingBar;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final HNRatingBar ratingBar;

  @NonNull
  public final RelativeLayout infoLayout;

  /**
   * Set from bind's cast of the root, so it is the same object as rootView, not a separate child.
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

  @NonNull
  public final TextView badgeText;

  /**
   * This field and the seven that follow are filled only in the constructor by findViewById. bind
   * never checks their ids, so their presence is not verified before the binding exists.
   */
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryTag;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRankingTag;

  @NonNull
  public final TextView tvRating;

  private RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding(
      @NonNull ShadowLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull HNRatingBar ratingBar, @NonNull RelativeLayout infoLayout,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull TextView oldPriceText, @NonNull TextView countText, @NonNull TextView labelText,
      @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.ratingBar = ratingBar;
    this.infoLayout = infoLayout;
    this.shadowLayout = shadowLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.countText = countText;
    this.labelText = labelText;
    this.badgeText = badgeText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.ivLogo = rootView.findViewById(R.id.ivLogo);
    this.layoutContainer = rootView.findViewById(R.id.layoutContainer);
    this.tvCategory = rootView.findViewById(R.id.tvCategory);
    this.tvCategoryTag = rootView.findViewById(R.id.tvCategoryTag);
    this.tvDistance = rootView.findViewById(R.id.tvDistance);
    this.tvLocation = rootView.findViewById(R.id.tvLocation);
    this.tvRankingTag = rootView.findViewById(R.id.tvRankingTag);
    this.tvRating = rootView.findViewById(R.id.tvRating);
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attach as false so the parent only supplies layout params. The parent is added to by
    // hand only when attachToParent is true, and it must then be non-null.
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomePageBusinessGroupStyle1ThreeItem,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is assigned before each lookup, so on a break it still holds the id that was not found.
    // For example, if the image is present but leftLayout is absent, id equals ViewIds.leftLayout
    // when the block exits, and the message names that resource.
    missingId: {
      id = ViewIds.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ViewIds.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      HNRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // This cast comes after five lookups have succeeded. A root that is not a ShadowLayout
      // throws a ClassCastException here, even though every earlier child was found.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.oldPriceText;
      TextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = ViewIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. Both casts yield the same object as the
      // shadowLayout local.
      return new RecyclerItemCustomHomePageBusinessGroupStyle1ThreeItemBinding((ShadowLayout) rootView,
          imageView, leftLayout, rightLayout, ratingBar, infoLayout, shadowLayout, titleText,
          subtitleText, priceText, oldPriceText, countText, labelText, badgeText);
    }
    // Reached only through a break, never after the return. getResourceName turns the integer id
    // into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
