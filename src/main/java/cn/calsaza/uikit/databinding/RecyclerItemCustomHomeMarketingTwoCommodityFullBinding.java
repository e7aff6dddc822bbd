/*
 * Holds final references to the root and twenty required child views of the two-commodity full
 * marketing item layout, so callers can set text, images and visibility without searching by id
 * again. inflate inflates the layout and then calls bind, and bind can also be called on its own
 * with a view inflated elsewhere. bind looks up every id in a fixed order and passes all of them
 * to the private constructor, so a finished binding never holds a null view. If any id is absent,
 * no binding is built and the exception names the first missing id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.calsaza.uikit.ui.customHome.widget.CHomeMarketingHalfTrapeziumTagView;
import com.ditie.portal.R;

/**
 * Binding for {@code R.layout.recycler_item_custom_home_marketing_two_commodity_full}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemCustomHomeMarketingTwoCommodityFullBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; it is the very view passed to bind, cast to
   * LinearLayout, not a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOriginalPriceStyleOne;

  @NonNull
  public final TextView tvOriginalPriceStyleTwo;

  @NonNull
  public final TextView tvOriginalPriceStyleThree;

  @NonNull
  public final ImageView ivCommodity;

  @NonNull
  public final TextView tvPriceStyleOne;

  @NonNull
  public final TextView tvPriceStyleThree;

  /**
   * Typed as the custom tag view rather than TextView, so callers use that view's own API; of the
   * three styles, only style two has no plain price TextView field in this binding.
   */
  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView priceTagStyleTwo;

  @NonNull
  public final TextView tvBargainPrice;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView bargainTag;

  @NonNull
  public final LinearLayout bargainPriceLayout;

  @NonNull
  public final TextView tvPinTuanPrice;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView pinTuanTag;

  @NonNull
  public final LinearLayout pinTuanPriceLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout styleOneLayout;

  @NonNull
  public final LinearLayout styleTwoLayout;

  @NonNull
  public final LinearLayout styleThreeLayout;

  @NonNull
  public final LinearLayout flashPriceLayout;

  @NonNull
  public final TextView tvMarketingTag;

  @NonNull
  public final LinearLayout contentLayout;

  private RecyclerItemCustomHomeMarketingTwoCommodityFullBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOriginalPriceStyleOne, @NonNull TextView tvOriginalPriceStyleTwo, @NonNull TextView tvOriginalPriceStyleThree, @NonNull ImageView ivCommodity, @NonNull TextView tvPriceStyleOne, @NonNull TextView tvPriceStyleThree, @NonNull CHomeMarketingHalfTrapeziumTagView priceTagStyleTwo, @NonNull TextView tvBargainPrice, @NonNull CHomeMarketingHalfTrapeziumTagView bargainTag, @NonNull LinearLayout bargainPriceLayout, @NonNull TextView tvPinTuanPrice, @NonNull CHomeMarketingHalfTrapeziumTagView pinTuanTag, @NonNull LinearLayout pinTuanPriceLayout, @NonNull TextView tvTitle, @NonNull LinearLayout styleOneLayout, @NonNull LinearLayout styleTwoLayout, @NonNull LinearLayout styleThreeLayout, @NonNull LinearLayout flashPriceLayout, @NonNull TextView tvMarketingTag, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.tvOriginalPriceStyleOne = tvOriginalPriceStyleOne;
    this.tvOriginalPriceStyleTwo = tvOriginalPriceStyleTwo;
    this.tvOriginalPriceStyleThree = tvOriginalPriceStyleThree;
    this.ivCommodity = ivCommodity;
    this.tvPriceStyleOne = tvPriceStyleOne;
    this.tvPriceStyleThree = tvPriceStyleThree;
    this.priceTagStyleTwo = priceTagStyleTwo;
    this.tvBargainPrice = tvBargainPrice;
    this.bargainTag = bargainTag;
    this.bargainPriceLayout = bargainPriceLayout;
    this.tvPinTuanPrice = tvPinTuanPrice;
    this.pinTuanTag = pinTuanTag;
    this.pinTuanPriceLayout = pinTuanPriceLayout;
    this.tvTitle = tvTitle;
    this.styleOneLayout = styleOneLayout;
    this.styleTwoLayout = styleTwoLayout;
    this.styleThreeLayout = styleThreeLayout;
    this.flashPriceLayout = flashPriceLayout;
    this.tvMarketingTag = tvMarketingTag;
    this.contentLayout = contentLayout;
  }

  /**
   * Returns the object bind received; after inflate with attachToParent true, this is the child
   * that was added, never parent itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with
   * false, parent may be null.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingTwoCommodityFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the item's own root rather than parent, which bind needs;
    // a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_marketing_two_commodity_full, parent, false);
    // Attaching comes before bind, but bind searches only below root, so attachment does not
    // change the lookups; a missing id throws after root has already joined parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids from tvOriginalPriceStyleOne to contentLayout in the order written and stops at
   * the first one not found. For example, if only tvTitle is missing, the first thirteen lookups
   * succeed, id becomes R.id.tvTitle, the break skips the constructor, and the message ends with
   * that id's resource name in the form package:id/tvTitle.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingTwoCommodityFullBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // Labeled block: every break leaves it and falls through to the throw below, and the only
    // normal exit is the return at its end.
    missingId: {
      id = R.id.tvOriginalPriceStyleOne;
      // findChildViewById is generic, so its result is cast to the declared type here; it returns
      // null when no view under rootView has the id, but a view with the id and another class
      // throws ClassCastException.
      TextView tvOriginalPriceStyleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPriceStyleOne == null) {
        break missingId;
      }

      id = R.id.tvOriginalPriceStyleTwo;
      TextView tvOriginalPriceStyleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPriceStyleTwo == null) {
        break missingId;
      }

      id = R.id.tvOriginalPriceStyleThree;
      TextView tvOriginalPriceStyleThree = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPriceStyleThree == null) {
        break missingId;
      }

      id = R.id.ivCommodity;
      ImageView ivCommodity = ViewBindings.findChildViewById(rootView, id);
      if (ivCommodity == null) {
        break missingId;
      }

      id = R.id.tvPriceStyleOne;
      TextView tvPriceStyleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceStyleOne == null) {
        break missingId;
      }

      id = R.id.tvPriceStyleThree;
      TextView tvPriceStyleThree = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceStyleThree == null) {
        break missingId;
      }

      id = R.id.priceTagStyleTwo;
      CHomeMarketingHalfTrapeziumTagView priceTagStyleTwo = ViewBindings.findChildViewById(rootView, id);
      if (priceTagStyleTwo == null) {
        break missingId;
      }

      id = R.id.tvBargainPrice;
      TextView tvBargainPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBargainPrice == null) {
        break missingId;
      }

      id = R.id.bargainTag;
      CHomeMarketingHalfTrapeziumTagView bargainTag = ViewBindings.findChildViewById(rootView, id);
      if (bargainTag == null) {
        break missingId;
      }

      id = R.id.bargainPriceLayout;
      LinearLayout bargainPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bargainPriceLayout == null) {
        break missingId;
      }

      id = R.id.tvPinTuanPrice;
      TextView tvPinTuanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPinTuanPrice == null) {
        break missingId;
      }

      id = R.id.pinTuanTag;
      CHomeMarketingHalfTrapeziumTagView pinTuanTag = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanTag == null) {
        break missingId;
      }

      id = R.id.pinTuanPriceLayout;
      LinearLayout pinTuanPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanPriceLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.styleOneLayout;
      LinearLayout styleOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleOneLayout == null) {
        break missingId;
      }

      id = R.id.styleTwoLayout;
      LinearLayout styleTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleTwoLayout == null) {
        break missingId;
      }

      id = R.id.styleThreeLayout;
      LinearLayout styleThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleThreeLayout == null) {
        break missingId;
      }

      id = R.id.flashPriceLayout;
      LinearLayout flashPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashPriceLayout == null) {
        break missingId;
      }

      id = R.id.tvMarketingTag;
      TextView tvMarketingTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingTag == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the view given to bind
      // to be a LinearLayout.
      return new RecyclerItemCustomHomeMarketingTwoCommodityFullBinding((LinearLayout) rootView, tvOriginalPriceStyleOne, tvOriginalPriceStyleTwo, tvOriginalPriceStyleThree, ivCommodity, tvPriceStyleOne, tvPriceStyleThree, priceTagStyleTwo, tvBargainPrice, bargainTag, bargainPriceLayout, tvPinTuanPrice, pinTuanTag, pinTuanPriceLayout, tvTitle, styleOneLayout, styleTwoLayout, styleThreeLayout, flashPriceLayout, tvMarketingTag, contentLayout);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
