/*
 * Binds the coupon card layout, which has a FrameLayout root, to typed fields in two ways. bind
 * checks twelve ids from ViewIds in a fixed order and throws on the first one that is absent,
 * naming it. The constructor stores those views and the root, then fetches six more views with
 * findViewById using R ids, and bind does not check those. inflate creates the tree unattached,
 * optionally adds it to parent, and returns bind's result.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

/**
 * Only bind creates instances, so the twelve checked fields and frameTwo are set from its lookups
 * before the constructor does its own extra lookups.
 */
public final class ViewCustomHomeCouponCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearLayout linearOne;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final LinearLayout linearTwo;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView; bind casts the root and passes it for both.
   */
  @NonNull
  public final FrameLayout frameTwo;

  /**
   * The field names do not match the ids: titleText holds label_text, subtitleText holds
   * title_text and priceText holds subtitle_text, as bind assigns them.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final RecyclerView couponRecycler;

  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final TextView moreText;

  /**
   * A separate field from subtitleText, filled from R.id.subTitleText in the constructor rather
   * than from a bind lookup.
   */
  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final ImageView titleImage;

  private ViewCustomHomeCouponCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull LinearLayout linearOne, @NonNull FrameLayout frameOne,
      @NonNull RelativeLayout relativeContainer, @NonNull LinearLayout linearTwo,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout frameTwo, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull View divider) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.linearOne = linearOne;
    this.frameOne = frameOne;
    this.relativeContainer = relativeContainer;
    this.linearTwo = linearTwo;
    this.recyclerView = recyclerView;
    this.frameTwo = frameTwo;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.divider = divider;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.bgImageView = rootView.findViewById(R.id.bgImageView);
    this.couponRecycler = rootView.findViewById(R.id.couponRecycler);
    this.moreArrow = rootView.findViewById(R.id.moreArrow);
    this.moreText = rootView.findViewById(R.id.moreText);
    this.subTitleText = rootView.findViewById(R.id.subTitleText);
    this.titleImage = rootView.findViewById(R.id.titleImage);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCouponCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the card's own FrameLayout,
    // which bind expects as its root.
    View root = inflater.inflate(LayoutIds.view_custom_home_coupon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeCouponCardBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id holding the failing id. For example, if leading_image,
    // image and card_image are found but inner_layout is absent, the message names inner_layout.
    missingId: {
      id = ViewIds.leading_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.card_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ViewIds.inner_layout;
      LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
      if (linearOne == null) {
        break missingId;
      }

      id = ViewIds.top_container;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = ViewIds.relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = ViewIds.linear_container;
      LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearTwo == null) {
        break missingId;
      }

      id = ViewIds.card_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup for the root: this cast throws ClassCastException, not the missing-view message,
      // if the root is not a FrameLayout.
      FrameLayout frameTwo = (FrameLayout) rootView;

      // The label_text view goes into titleText; the next two lookups shift similarly, with
      // title_text going to subtitleText and subtitle_text going to priceText.
      id = ViewIds.label_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // Typed as plain View, so any view class under the divider id passes this lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ViewCustomHomeCouponCardBinding((FrameLayout) rootView, firstImage, secondImage,
          thirdImage, linearOne, frameOne, relativeContainer, linearTwo, recyclerView, frameTwo,
          titleText, subtitleText, priceText, divider);
    }
    // Builds the message from the resource name of the id that failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
