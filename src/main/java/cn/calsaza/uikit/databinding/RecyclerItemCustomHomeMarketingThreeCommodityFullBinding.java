/*
 * Holds typed references to the views of a commodity item layout that has simple, tagged and flash
 * price areas plus bargain and PinTuan price rows. inflate creates the tree from the layout and
 * hands its root to bind, which can also bind a root made elsewhere. bind looks up 23 ids in a
 * fixed order, breaks at the first one not found, and throws with its resource name. Otherwise it
 * casts the root to LinearLayout and passes all views to the private constructor, which stores
 * them in final fields for callers to read.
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
 * Binding for {@code R.layout.recycler_item_custom_home_marketing_three_commodity_full}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemCustomHomeMarketingThreeCommodityFullBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; getRoot is the only way out for
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three original-price views (Simple, Flash and Tagged) are separate ids, and bind requires
   * all three.
   */
  @NonNull
  public final TextView tvOriginalPriceSimple;

  @NonNull
  public final TextView tvOriginalPriceFlash;

  @NonNull
  public final TextView tvOriginalPriceTagged;

  @NonNull
  public final ImageView ivCommodity;

  /**
   * layoutContent and contentLayout are two distinct ids, each looked up and required on its own.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvPriceSimple;

  @NonNull
  public final TextView tvPriceTagged;

  /**
   * labelFlashPrice, labelBargain and labelPinTuan are CHomeMarketingHalfTrapeziumTagView, so the
   * layout must declare them with that class for bind's cast to hold.
   */
  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView labelFlashPrice;

  @NonNull
  public final TextView tvBargainPrice;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView labelBargain;

  @NonNull
  public final LinearLayout layoutBargainPrice;

  @NonNull
  public final TextView tvPinTuanPrice;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView labelPinTuan;

  @NonNull
  public final LinearLayout layoutPinTuanPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTuanGroupCount;

  /**
   * Five price containers follow (Simple, Labeled, Tagged, Flash and FlashLabel); the binding only
   * holds them and sets no visibility.
   */
  @NonNull
  public final LinearLayout layoutPriceSimple;

  @NonNull
  public final LinearLayout layoutPriceLabeled;

  @NonNull
  public final LinearLayout layoutPriceTagged;

  @NonNull
  public final LinearLayout layoutFlashPrice;

  @NonNull
  public final LinearLayout layoutFlashPriceLabel;

  @NonNull
  public final TextView tvMarketingTag;

  /**
   * contentLayout is the last id bind checks, so it is reported missing only when every earlier
   * view was found.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Only bind builds instances. Many parameters share a type, so bind's argument list must keep
   * this order or fields would silently hold the wrong views.
   */
  private RecyclerItemCustomHomeMarketingThreeCommodityFullBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOriginalPriceSimple, @NonNull TextView tvOriginalPriceFlash, @NonNull TextView tvOriginalPriceTagged, @NonNull ImageView ivCommodity, @NonNull LinearLayout layoutContent, @NonNull TextView tvPriceSimple, @NonNull TextView tvPriceTagged, @NonNull CHomeMarketingHalfTrapeziumTagView labelFlashPrice, @NonNull TextView tvBargainPrice, @NonNull CHomeMarketingHalfTrapeziumTagView labelBargain, @NonNull LinearLayout layoutBargainPrice, @NonNull TextView tvPinTuanPrice, @NonNull CHomeMarketingHalfTrapeziumTagView labelPinTuan, @NonNull LinearLayout layoutPinTuanPrice, @NonNull TextView tvTitle, @NonNull TextView tvTuanGroupCount, @NonNull LinearLayout layoutPriceSimple, @NonNull LinearLayout layoutPriceLabeled, @NonNull LinearLayout layoutPriceTagged, @NonNull LinearLayout layoutFlashPrice, @NonNull LinearLayout layoutFlashPriceLabel, @NonNull TextView tvMarketingTag, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.tvOriginalPriceSimple = tvOriginalPriceSimple;
    this.tvOriginalPriceFlash = tvOriginalPriceFlash;
    this.tvOriginalPriceTagged = tvOriginalPriceTagged;
    this.ivCommodity = ivCommodity;
    this.layoutContent = layoutContent;
    this.tvPriceSimple = tvPriceSimple;
    this.tvPriceTagged = tvPriceTagged;
    this.labelFlashPrice = labelFlashPrice;
    this.tvBargainPrice = tvBargainPrice;
    this.labelBargain = labelBargain;
    this.layoutBargainPrice = layoutBargainPrice;
    this.tvPinTuanPrice = tvPinTuanPrice;
    this.labelPinTuan = labelPinTuan;
    this.layoutPinTuanPrice = layoutPinTuanPrice;
    this.tvTitle = tvTitle;
    this.tvTuanGroupCount = tvTuanGroupCount;
    this.layoutPriceSimple = layoutPriceSimple;
    this.layoutPriceLabeled = layoutPriceLabeled;
    this.layoutPriceTagged = layoutPriceTagged;
    this.layoutFlashPrice = layoutFlashPrice;
    this.layoutFlashPriceLabel = layoutFlashPriceLabel;
    this.tvMarketingTag = tvMarketingTag;
    this.contentLayout = contentLayout;
  }

  /**
   * Returns the root view stored by the constructor, the same object bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent because addView is called on it; false allows a
   * null parent.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingThreeCommodityFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false keeps the root detached while a non-null parent still supplies its
    // layout params; the optional addView below attaches it, and the item root, not the parent, is
    // returned.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_marketing_three_commodity_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a new binding on each call for a LinearLayout root that holds all 23 ids. A missing id
   * throws NullPointerException; a root of another class throws ClassCastException once every
   * lookup has succeeded.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingThreeCommodityFullBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // Breaking out of this block skips the return inside it, so the statements after the block run
    // only for a missing view.
    missingId: {
      // Checks run in a fixed order and stop at the first null. For example, if the first two
      // original-price views are found but tvOriginalPriceTagged is not, id is left at
      // R.id.tvOriginalPriceTagged.
      id = R.id.tvOriginalPriceSimple;
      // Null means no view was found for this id; a view of another class under it throws
      // ClassCastException here rather than breaking.
      TextView tvOriginalPriceSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPriceSimple == null) {
        break missingId;
      }

      id = R.id.tvOriginalPriceFlash;
      TextView tvOriginalPriceFlash = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPriceFlash == null) {
        break missingId;
      }

      id = R.id.tvOriginalPriceTagged;
      TextView tvOriginalPriceTagged = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPriceTagged == null) {
        break missingId;
      }

      id = R.id.ivCommodity;
      ImageView ivCommodity = ViewBindings.findChildViewById(rootView, id);
      if (ivCommodity == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvPriceSimple;
      TextView tvPriceSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSimple == null) {
        break missingId;
      }

      id = R.id.tvPriceTagged;
      TextView tvPriceTagged = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTagged == null) {
        break missingId;
      }

      id = R.id.labelFlashPrice;
      CHomeMarketingHalfTrapeziumTagView labelFlashPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelFlashPrice == null) {
        break missingId;
      }

      id = R.id.tvBargainPrice;
      TextView tvBargainPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBargainPrice == null) {
        break missingId;
      }

      id = R.id.labelBargain;
      CHomeMarketingHalfTrapeziumTagView labelBargain = ViewBindings.findChildViewById(rootView, id);
      if (labelBargain == null) {
        break missingId;
      }

      id = R.id.layoutBargainPrice;
      LinearLayout layoutBargainPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutBargainPrice == null) {
        break missingId;
      }

      id = R.id.tvPinTuanPrice;
      TextView tvPinTuanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPinTuanPrice == null) {
        break missingId;
      }

      id = R.id.labelPinTuan;
      CHomeMarketingHalfTrapeziumTagView labelPinTuan = ViewBindings.findChildViewById(rootView, id);
      if (labelPinTuan == null) {
        break missingId;
      }

      id = R.id.layoutPinTuanPrice;
      LinearLayout layoutPinTuanPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinTuanPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTuanGroupCount;
      TextView tvTuanGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTuanGroupCount == null) {
        break missingId;
      }

      id = R.id.layoutPriceSimple;
      LinearLayout layoutPriceSimple = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceSimple == null) {
        break missingId;
      }

      id = R.id.layoutPriceLabeled;
      LinearLayout layoutPriceLabeled = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceLabeled == null) {
        break missingId;
      }

      id = R.id.layoutPriceTagged;
      LinearLayout layoutPriceTagged = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceTagged == null) {
        break missingId;
      }

      id = R.id.layoutFlashPrice;
      LinearLayout layoutFlashPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlashPrice == null) {
        break missingId;
      }

      id = R.id.layoutFlashPriceLabel;
      LinearLayout layoutFlashPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlashPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvMarketingTag;
      TextView tvMarketingTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingTag == null) {
        break missingId;
      }

      // Last check; getting past it means all 23 views were found.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast only at this point, after all lookups, and the arguments must follow the
      // constructor's parameter order.
      return new RecyclerItemCustomHomeMarketingThreeCommodityFullBinding((LinearLayout) rootView, tvOriginalPriceSimple, tvOriginalPriceFlash, tvOriginalPriceTagged, ivCommodity, layoutContent, tvPriceSimple, tvPriceTagged, labelFlashPrice, tvBargainPrice, labelBargain, layoutBargainPrice, tvPinTuanPrice, labelPinTuan, layoutPinTuanPrice, tvTitle, tvTuanGroupCount, layoutPriceSimple, layoutPriceLabeled, layoutPriceTagged, layoutFlashPrice, layoutFlashPriceLabel, tvMarketingTag, contentLayout);
    }
    // The saved id is turned into its full resource name, such as one ending in
    // id/tvOriginalPriceTagged in the trace above.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views end in this exception, never a null return, so any binding that bind returns
    // has all its fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
