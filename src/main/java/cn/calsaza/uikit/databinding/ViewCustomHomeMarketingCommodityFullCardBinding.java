/*
 * Binds the full-width marketing commodity card: a RelativeLayout root holding a pager with tabs,
 * a flipper, image and text slots, and a RecyclerView. bind runs twenty-two child lookups in a
 * fixed order and throws on the first one that comes back null. Only when all of them succeed does
 * it build the binding, and it also passes the root itself in as contentLayout. inflate inflates
 * the layout and goes through bind, so both entry points apply the same checks. Many IDs carry the
 * marketing prefix and are shared with the half-card binding, where some of them land in fields
 * with different names.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.gradient.LinearGradientPercentView;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchViewFlipper;
import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewCustomHomeMarketingCommodityFullCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearGradientPercentView gradientView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLeft;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final NoTouchViewFlipper flipper;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final AutoMaxHeightViewPager viewPager;

  /**
   * There are twenty-four positional parameters, including eight TextViews, so a swapped argument
   * in bind compiles unnoticed. rootView and contentLayout receive the same object.
   */
  private ViewCustomHomeMarketingCommodityFullCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView badgeImage, @NonNull ImageView bottomImage, @NonNull TextView countText,
      @NonNull LinearGradientPercentView gradientView, @NonNull TextView labelText,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLeft,
      @NonNull TextView subtitleText, @NonNull TabLayout tabLayout, @NonNull TextView tagText,
      @NonNull TextView originalPriceText, @NonNull NoTouchViewFlipper flipper,
      @NonNull FrameLayout frameBottom, @NonNull FrameLayout frameTop,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView topImage,
      @NonNull TextView priceText, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowThree,
      @NonNull LinearLayout rowTwo, @NonNull TextView titleText, @NonNull TextView stockText,
      @NonNull AutoMaxHeightViewPager viewPager) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.bottomImage = bottomImage;
    this.countText = countText;
    this.gradientView = gradientView;
    this.labelText = labelText;
    this.recyclerView = recyclerView;
    this.relativeLeft = relativeLeft;
    this.subtitleText = subtitleText;
    this.tabLayout = tabLayout;
    this.tagText = tagText;
    this.originalPriceText = originalPriceText;
    this.flipper = flipper;
    this.frameBottom = frameBottom;
    this.frameTop = frameTop;
    this.contentLayout = contentLayout;
    this.topImage = topImage;
    this.priceText = priceText;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.titleText = titleText;
    this.stockText = stockText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeMarketingCommodityFullCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params on the root. The
    // addView that follows dereferences parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.viewCustomHomeMarketingCommodityFullCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeMarketingCommodityFullCardBinding bind(@NonNull View rootView) {
    // id records each ID just before it is searched. A break from the labeled block therefore
    // leaves the failing ID for the throw below.
    int id;
    missingId: {
      id = ViewIds.commodityViewPager;
      // findChildViewById skips the root, searches its descendants and yields null on no match.
      // The order of these checks decides which ID is reported when several are absent; here the
      // pager is reported first.
      AutoMaxHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.commodityTabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.marketingFlipper;
      NoTouchViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = ViewIds.commodityTopImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The shared marketingImage ID is exposed here as bottomImage; the half card binds the same
      // ID as iconImage.
      id = ViewIds.marketingImage;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      // marketingFirstFrame and marketingSecondFrame become frameTop and frameBottom here, while
      // the half card names them frameOne and frameTwo.
      id = ViewIds.marketingFirstFrame;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      // The shared marketingRow ID becomes rowOne. The second and third rows come from
      // commodity-only IDs.
      id = ViewIds.marketingRow;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ViewIds.commodityRowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ViewIds.commodityRowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      // The shared marketingRelative ID is exposed as relativeLeft here and as relativeOne in the
      // half card.
      id = ViewIds.marketingRelative;
      RelativeLayout relativeLeft = ViewBindings.findChildViewById(rootView, id);
      if (relativeLeft == null) {
        break missingId;
      }

      id = ViewIds.marketingSecondFrame;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = ViewIds.commodityRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // There is no lookup here: the root itself serves as the content layout, so contentLayout
      // and getRoot return the same instance. The cast throws ClassCastException before the
      // remaining checks if the root is not a RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // Price and original price come from commodity-specific IDs. The shared main and secondary
      // text IDs that the half card uses for prices are bound to other fields below.
      id = ViewIds.commodityPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.commodityOriginalPriceText;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      // marketingMainText and marketingSecondaryText feed titleText and subtitleText here. The
      // half card binds those same IDs to priceText and originalPriceText.
      id = ViewIds.marketingMainText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.marketingSecondaryText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.marketingTagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = ViewIds.commodityCountText;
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

      // All twenty-two lookups succeeded. The arguments follow the constructor's parameter order,
      // not the order in which the views were found.
      return new ViewCustomHomeMarketingCommodityFullCardBinding((RelativeLayout) rootView,
          badgeImage, bottomImage, countText, gradientView, labelText, recyclerView, relativeLeft,
          subtitleText, tabLayout, tagText, originalPriceText, flipper, frameBottom, frameTop,
          contentLayout, topImage, priceText, rowOne, rowThree, rowTwo, titleText, stockText,
          viewPager);
    }
    // The message carries the resource name of the last ID tried. For example, if the gradient
    // view is absent, it names the marketingGradientView entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
