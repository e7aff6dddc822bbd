/*
 * Binds the half-width marketing card, whose RelativeLayout root holds two flippers, an icon,
 * frames, a row, and a set of price, label and stock texts. bind checks seventeen child IDs in
 * order and throws NullPointerException naming the first one that is absent. The root itself fills
 * relativeTwo without a lookup. inflate inflates the layout and then goes through bind, so every
 * binding passes the same checks. Most IDs are the marketing-prefixed ones also used by the full
 * commodity card, but several of them land in fields with different names here.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.gradient.LinearGradientPercentView;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchViewFlipper;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewCustomHomeMarketingHalfCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearGradientPercentView gradientView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final RelativeLayout relativeOne;

  @NonNull
  public final RelativeLayout relativeTwo;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final NoTouchViewFlipper flipper;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final LinearLayout linearOne;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * There are nineteen positional parameters, eight of them TextViews, so swapping same-typed
   * arguments in bind compiles without error. rootView and relativeTwo receive the same instance.
   */
  private ViewCustomHomeMarketingHalfCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView badgeImage, @NonNull TextView countText,
      @NonNull LinearGradientPercentView gradientView, @NonNull ImageView iconImage,
      @NonNull TextView labelText, @NonNull FrameLayout frameOne,
      @NonNull TextView originalPriceText, @NonNull RelativeLayout relativeOne,
      @NonNull RelativeLayout relativeTwo, @NonNull TextView subtitleText,
      @NonNull NoTouchViewFlipper flipper, @NonNull TextView tagText,
      @NonNull FrameLayout frameTwo, @NonNull LinearLayout linearOne, @NonNull TextView priceText,
      @NonNull TextView stockText, @NonNull TextView titleText,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.countText = countText;
    this.gradientView = gradientView;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.frameOne = frameOne;
    this.originalPriceText = originalPriceText;
    this.relativeOne = relativeOne;
    this.relativeTwo = relativeTwo;
    this.subtitleText = subtitleText;
    this.flipper = flipper;
    this.tagText = tagText;
    this.frameTwo = frameTwo;
    this.linearOne = linearOne;
    this.priceText = priceText;
    this.stockText = stockText;
    this.titleText = titleText;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeMarketingHalfCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation. It is attached only on request, and it
    // must not be null in that case.
    View root = inflater.inflate(LayoutIds.viewCustomHomeMarketingHalfCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeMarketingHalfCardBinding bind(@NonNull View rootView) {
    int id;
    // Any failed check breaks out of this block to the throw, and id then still names the view
    // that was not found.
    missingId: {
      id = ViewIds.halfCardViewFlipper;
      // viewFlipper is a plain ViewFlipper with its own ID, separate from the NoTouchViewFlipper
      // under marketingFlipper that is checked next. findChildViewById does not match the root and
      // returns null when the ID is absent.
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = ViewIds.marketingFlipper;
      NoTouchViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = ViewIds.marketingImage;
      // The shared marketingImage ID becomes iconImage here; the full card binds it as
      // bottomImage.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.marketingFirstFrame;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = ViewIds.marketingRow;
      LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
      if (linearOne == null) {
        break missingId;
      }

      id = ViewIds.marketingRelative;
      RelativeLayout relativeOne = ViewBindings.findChildViewById(rootView, id);
      if (relativeOne == null) {
        break missingId;
      }

      id = ViewIds.marketingSecondFrame;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      // There is no lookup here: the root doubles as relativeTwo. The cast throws
      // ClassCastException before the later checks if the root is not a RelativeLayout.
      RelativeLayout relativeTwo = (RelativeLayout) rootView;

      // Title and subtitle come from half-card IDs. The shared main and secondary text IDs below
      // become priceText and originalPriceText, the reverse of the full card's mapping.
      id = ViewIds.halfCardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.halfCardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.marketingMainText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.marketingSecondaryText;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = ViewIds.marketingTagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = ViewIds.halfCardCountText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.marketingLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.marketingStockText;
      TextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      id = ViewIds.marketingBadgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.marketingGradientView;
      LinearGradientPercentView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      // This point is reached only after all seventeen lookups succeed. The arguments follow the
      // constructor's order.
      return new ViewCustomHomeMarketingHalfCardBinding((RelativeLayout) rootView, badgeImage,
          countText, gradientView, iconImage, labelText, frameOne, originalPriceText, relativeOne,
          relativeTwo, subtitleText, flipper, tagText, frameTwo, linearOne, priceText, stockText,
          titleText, viewFlipper);
    }
    // If, for example, the badge check failed, id still holds marketingBadgeImage. getResourceName
    // resolves it to the full resource name that the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
