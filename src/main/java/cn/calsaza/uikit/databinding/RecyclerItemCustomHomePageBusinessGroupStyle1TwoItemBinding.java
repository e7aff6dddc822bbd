/*
 * Binds a list-item layout rooted at a ShadowLayout with one image, a rating bar, two layouts and
 * several text views. inflate builds the tree and passes its root to bind. bind checks eleven
 * children by ViewIds in a fixed order, then runs the constructor. The constructor also fetches
 * eight extra views by R ids through findViewById. Field names do not always match the ids they
 * come from: linearLayout holds the view found under ViewIds.rightLayout, and relativeLayout holds
 * the one found under ViewIds.infoLayout.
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

public final class RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final HNRatingBar ratingBar;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Same object as rootView. bind casts the root into it, so no child lookup is involved.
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
   * Filled, along with the next seven fields, only by findViewById in the constructor. bind never
   * checks these ids, so their presence is not verified before the binding is built.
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

  private RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding(
      @NonNull ShadowLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull HNRatingBar ratingBar,
      @NonNull RelativeLayout relativeLayout, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull TextView oldPriceText, @NonNull TextView countText, @NonNull TextView labelText,
      @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.ratingBar = ratingBar;
    this.relativeLayout = relativeLayout;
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
  public static RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout params. The parent is added to
    // by hand only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomePageBusinessGroupStyle1TwoItem,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is updated before each lookup so that after a break it names the view that was not found.
    // For example, with the image present and the ViewIds.rightLayout child absent, the block
    // exits with id equal to ViewIds.rightLayout.
    missingId: {
      id = ViewIds.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No leftLayout lookup happens here: the only LinearLayout is found under the rightLayout
      // id.
      id = ViewIds.rightLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      HNRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The cast runs after four lookups. A root of another type throws a ClassCastException here
      // rather than producing the missing-view message.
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

      return new RecyclerItemCustomHomePageBusinessGroupStyle1TwoItemBinding((ShadowLayout) rootView,
          imageView, linearLayout, ratingBar, relativeLayout, shadowLayout, titleText, subtitleText,
          priceText, oldPriceText, countText, labelText, badgeText);
    }
    // Reached only by a break. The recorded id is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
