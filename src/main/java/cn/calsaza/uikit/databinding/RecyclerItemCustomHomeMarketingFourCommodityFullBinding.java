/*
 * Gives callers typed references to the views of a commodity item layout that uses half-trapezium
 * tag views. inflate builds the tree from the layout and passes its root to bind, which can also
 * be called directly on a root built elsewhere. bind checks 22 ids in a fixed order and throws on
 * the first view it cannot find, naming that id. When every view is present, it casts the root to
 * LinearLayout and passes everything to the private constructor. The constructor stores the views
 * in final fields, which callers then read.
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
 * Binding for {@code R.layout.recycler_item_custom_home_marketing_four_commodity_full}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemCustomHomeMarketingFourCommodityFullBinding implements ViewBinding {
  /**
   * Kept as LinearLayout because bind casts the root to that class before building the instance;
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView styleOneCrossedPrice;

  @NonNull
  public final TextView styleTwoCrossedPrice;

  @NonNull
  public final TextView styleThreeCrossedPrice;

  /**
   * commodityImage is the only ImageView; the three tag views are
   * CHomeMarketingHalfTrapeziumTagView and the rest are TextView or LinearLayout.
   */
  @NonNull
  public final ImageView commodityImage;

  /**
   * Looked up fifth in bind, between the image and the price texts, so its absence is reported
   * before any price view is checked.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView styleOnePriceText;

  @NonNull
  public final TextView styleThreePriceText;

  /**
   * flashPriceView, bargainTagView and pinTuanTagView share one custom class, so each must be
   * declared with that class in the layout for bind's cast to succeed.
   */
  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView flashPriceView;

  @NonNull
  public final TextView bargainPriceText;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView bargainTagView;

  @NonNull
  public final LinearLayout bargainPriceLayout;

  @NonNull
  public final TextView pinTuanPriceText;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView pinTuanTagView;

  @NonNull
  public final LinearLayout pinTuanPriceLayout;

  @NonNull
  public final TextView commodityTitle;

  @NonNull
  public final TextView tuanGroupCountText;

  /**
   * styleOneLayout, styleTwoLayout and styleThreeLayout are held as separate containers; nothing
   * here shows or hides them.
   */
  @NonNull
  public final LinearLayout styleOneLayout;

  @NonNull
  public final LinearLayout styleTwoLayout;

  @NonNull
  public final LinearLayout styleThreeLayout;

  @NonNull
  public final LinearLayout flashPriceLayout;

  @NonNull
  public final LinearLayout styleTwoPriceContainer;

  @NonNull
  public final TextView actionButton;

  /**
   * Only bind calls this constructor. With this many TextView and LinearLayout parameters,
   * arguments passed in the wrong order would still compile, so bind's call must keep this order.
   */
  private RecyclerItemCustomHomeMarketingFourCommodityFullBinding(@NonNull LinearLayout rootView, @NonNull TextView styleOneCrossedPrice, @NonNull TextView styleTwoCrossedPrice, @NonNull TextView styleThreeCrossedPrice, @NonNull ImageView commodityImage, @NonNull LinearLayout contentLayout, @NonNull TextView styleOnePriceText, @NonNull TextView styleThreePriceText, @NonNull CHomeMarketingHalfTrapeziumTagView flashPriceView, @NonNull TextView bargainPriceText, @NonNull CHomeMarketingHalfTrapeziumTagView bargainTagView, @NonNull LinearLayout bargainPriceLayout, @NonNull TextView pinTuanPriceText, @NonNull CHomeMarketingHalfTrapeziumTagView pinTuanTagView, @NonNull LinearLayout pinTuanPriceLayout, @NonNull TextView commodityTitle, @NonNull TextView tuanGroupCountText, @NonNull LinearLayout styleOneLayout, @NonNull LinearLayout styleTwoLayout, @NonNull LinearLayout styleThreeLayout, @NonNull LinearLayout flashPriceLayout, @NonNull LinearLayout styleTwoPriceContainer, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.styleOneCrossedPrice = styleOneCrossedPrice;
    this.styleTwoCrossedPrice = styleTwoCrossedPrice;
    this.styleThreeCrossedPrice = styleThreeCrossedPrice;
    this.commodityImage = commodityImage;
    this.contentLayout = contentLayout;
    this.styleOnePriceText = styleOnePriceText;
    this.styleThreePriceText = styleThreePriceText;
    this.flashPriceView = flashPriceView;
    this.bargainPriceText = bargainPriceText;
    this.bargainTagView = bargainTagView;
    this.bargainPriceLayout = bargainPriceLayout;
    this.pinTuanPriceText = pinTuanPriceText;
    this.pinTuanTagView = pinTuanTagView;
    this.pinTuanPriceLayout = pinTuanPriceLayout;
    this.commodityTitle = commodityTitle;
    this.tuanGroupCountText = tuanGroupCountText;
    this.styleOneLayout = styleOneLayout;
    this.styleTwoLayout = styleTwoLayout;
    this.styleThreeLayout = styleThreeLayout;
    this.flashPriceLayout = flashPriceLayout;
    this.styleTwoPriceContainer = styleTwoPriceContainer;
    this.actionButton = actionButton;
  }

  /**
   * Gives back the root stored by the constructor, which is the view bind received, not a child of
   * it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calling this with attachToParent true and a null parent fails at addView; with false, the
   * parent may be null.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingFourCommodityFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached, so that a given parent only supplies its layout params;
    // attaching is done by the addView below when asked, and the item root is returned either way.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_marketing_four_commodity_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a new binding for every call on a LinearLayout root that holds all 22 ids. A missing
   * id ends in NullPointerException, and a root of another class ends in ClassCastException after
   * all lookups have passed.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingFourCommodityFullBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // A break from any check leaves this block past its return and reaches the throw after it.
    missingId: {
      // Only the first missing id is kept. For example, if the three crossed-price views are found
      // but commodityImage is not, id holds R.id.commodityImage at the break and later ids are
      // never tried.
      id = R.id.styleOneCrossedPrice;
      // A null result means no view was found for this id; a view of another class under the id
      // throws ClassCastException at this assignment instead of breaking.
      TextView styleOneCrossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (styleOneCrossedPrice == null) {
        break missingId;
      }

      id = R.id.styleTwoCrossedPrice;
      TextView styleTwoCrossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (styleTwoCrossedPrice == null) {
        break missingId;
      }

      id = R.id.styleThreeCrossedPrice;
      TextView styleThreeCrossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (styleThreeCrossedPrice == null) {
        break missingId;
      }

      id = R.id.commodityImage;
      ImageView commodityImage = ViewBindings.findChildViewById(rootView, id);
      if (commodityImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.styleOnePriceText;
      TextView styleOnePriceText = ViewBindings.findChildViewById(rootView, id);
      if (styleOnePriceText == null) {
        break missingId;
      }

      id = R.id.styleThreePriceText;
      TextView styleThreePriceText = ViewBindings.findChildViewById(rootView, id);
      if (styleThreePriceText == null) {
        break missingId;
      }

      id = R.id.flashPriceView;
      CHomeMarketingHalfTrapeziumTagView flashPriceView = ViewBindings.findChildViewById(rootView, id);
      if (flashPriceView == null) {
        break missingId;
      }

      id = R.id.bargainPriceText;
      TextView bargainPriceText = ViewBindings.findChildViewById(rootView, id);
      if (bargainPriceText == null) {
        break missingId;
      }

      id = R.id.bargainTagView;
      CHomeMarketingHalfTrapeziumTagView bargainTagView = ViewBindings.findChildViewById(rootView, id);
      if (bargainTagView == null) {
        break missingId;
      }

      id = R.id.bargainPriceLayout;
      LinearLayout bargainPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bargainPriceLayout == null) {
        break missingId;
      }

      id = R.id.pinTuanPriceText;
      TextView pinTuanPriceText = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanPriceText == null) {
        break missingId;
      }

      id = R.id.pinTuanTagView;
      CHomeMarketingHalfTrapeziumTagView pinTuanTagView = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanTagView == null) {
        break missingId;
      }

      id = R.id.pinTuanPriceLayout;
      LinearLayout pinTuanPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanPriceLayout == null) {
        break missingId;
      }

      id = R.id.commodityTitle;
      TextView commodityTitle = ViewBindings.findChildViewById(rootView, id);
      if (commodityTitle == null) {
        break missingId;
      }

      id = R.id.tuanGroupCountText;
      TextView tuanGroupCountText = ViewBindings.findChildViewById(rootView, id);
      if (tuanGroupCountText == null) {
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

      id = R.id.styleTwoPriceContainer;
      LinearLayout styleTwoPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (styleTwoPriceContainer == null) {
        break missingId;
      }

      // Final check; passing it means all 22 views exist.
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, so the root's class is checked after the child
      // views are.
      return new RecyclerItemCustomHomeMarketingFourCommodityFullBinding((LinearLayout) rootView, styleOneCrossedPrice, styleTwoCrossedPrice, styleThreeCrossedPrice, commodityImage, contentLayout, styleOnePriceText, styleThreePriceText, flashPriceView, bargainPriceText, bargainTagView, bargainPriceLayout, pinTuanPriceText, pinTuanTagView, pinTuanPriceLayout, commodityTitle, tuanGroupCountText, styleOneLayout, styleTwoLayout, styleThreeLayout, flashPriceLayout, styleTwoPriceContainer, actionButton);
    }
    // The stored id becomes a full resource name for the message, such as one ending in
    // id/commodityImage in the trace above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every field of a returned binding holds a found
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
