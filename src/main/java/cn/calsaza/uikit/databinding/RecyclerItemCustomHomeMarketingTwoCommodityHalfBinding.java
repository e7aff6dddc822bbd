/*
 * Holds final references to the root and sixteen required child views of the two-commodity half
 * marketing item layout, so callers can fill each item without searching by id again. inflate
 * inflates the layout and calls bind, and bind can also be called on its own with an existing
 * view. bind looks up every id in a fixed order and passes all of them to the private constructor,
 * so a finished binding never holds a null view. The first absent id stops the lookups and is
 * named in the thrown exception.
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
 * Binding for {@code R.layout.recycler_item_custom_home_marketing_two_commodity_half}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView tagFlashPrice;

  @NonNull
  public final TextView tvBargainPrice;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView tagBargain;

  @NonNull
  public final TextView tvPinTuanPrice;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView tagPinTuan;

  /**
   * tvCrossedPrice and tvTagCrossedPrice are separate ids, each looked up on its own, so the
   * layout must contain both.
   */
  @NonNull
  public final TextView tvCrossedPrice;

  @NonNull
  public final TextView tvTagCrossedPrice;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutTagPriceContent;

  @NonNull
  public final ImageView ivCommodity;

  @NonNull
  public final LinearLayout layoutNormalPrice;

  @NonNull
  public final LinearLayout layoutTagPrice;

  @NonNull
  public final LinearLayout layoutFlash;

  @NonNull
  public final LinearLayout layoutPinTuan;

  @NonNull
  public final LinearLayout layoutBargain;

  /**
   * Private, so bind is the sole caller, and it calls this only after all sixteen lookups returned
   * non-null. Argument order must match the call in bind, because many neighbouring parameters
   * share a type and a swap would still compile.
   */
  private RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrice, @NonNull CHomeMarketingHalfTrapeziumTagView tagFlashPrice, @NonNull TextView tvBargainPrice, @NonNull CHomeMarketingHalfTrapeziumTagView tagBargain, @NonNull TextView tvPinTuanPrice, @NonNull CHomeMarketingHalfTrapeziumTagView tagPinTuan, @NonNull TextView tvCrossedPrice, @NonNull TextView tvTagCrossedPrice, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutTagPriceContent, @NonNull ImageView ivCommodity, @NonNull LinearLayout layoutNormalPrice, @NonNull LinearLayout layoutTagPrice, @NonNull LinearLayout layoutFlash, @NonNull LinearLayout layoutPinTuan, @NonNull LinearLayout layoutBargain) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tagFlashPrice = tagFlashPrice;
    this.tvBargainPrice = tvBargainPrice;
    this.tagBargain = tagBargain;
    this.tvPinTuanPrice = tvPinTuanPrice;
    this.tagPinTuan = tagPinTuan;
    this.tvCrossedPrice = tvCrossedPrice;
    this.tvTagCrossedPrice = tvTagCrossedPrice;
    this.layoutContent = layoutContent;
    this.layoutTagPriceContent = layoutTagPriceContent;
    this.ivCommodity = ivCommodity;
    this.layoutNormalPrice = layoutNormalPrice;
    this.layoutTagPrice = layoutTagPrice;
    this.layoutFlash = layoutFlash;
    this.layoutPinTuan = layoutPinTuan;
    this.layoutBargain = layoutBargain;
  }

  /**
   * Returns the object bind received, typed LinearLayout; after inflate attached it, this is the
   * child, never parent.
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
  public static RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the item's own root rather than parent, which bind needs;
    // a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_marketing_two_commodity_half, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids from tvPrice to layoutBargain in the order written. For example, if only
   * layoutFlash is missing, the first thirteen lookups succeed, id becomes R.id.layoutFlash, and
   * the exception names it. If two ids are missing, only the earlier one in this order is
   * reported.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // Labeled block: any break jumps past the return to the throw below, so falling out of the
    // block always means a view was missing.
    missingId: {
      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tagFlashPrice;
      // The generic lookup is cast to the declared type here; a view with this id that is not a
      // CHomeMarketingHalfTrapeziumTagView throws ClassCastException instead of giving null.
      CHomeMarketingHalfTrapeziumTagView tagFlashPrice = ViewBindings.findChildViewById(rootView, id);
      if (tagFlashPrice == null) {
        break missingId;
      }

      id = R.id.tvBargainPrice;
      TextView tvBargainPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBargainPrice == null) {
        break missingId;
      }

      id = R.id.tagBargain;
      CHomeMarketingHalfTrapeziumTagView tagBargain = ViewBindings.findChildViewById(rootView, id);
      if (tagBargain == null) {
        break missingId;
      }

      id = R.id.tvPinTuanPrice;
      TextView tvPinTuanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPinTuanPrice == null) {
        break missingId;
      }

      id = R.id.tagPinTuan;
      CHomeMarketingHalfTrapeziumTagView tagPinTuan = ViewBindings.findChildViewById(rootView, id);
      if (tagPinTuan == null) {
        break missingId;
      }

      id = R.id.tvCrossedPrice;
      TextView tvCrossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCrossedPrice == null) {
        break missingId;
      }

      id = R.id.tvTagCrossedPrice;
      TextView tvTagCrossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCrossedPrice == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutTagPriceContent;
      LinearLayout layoutTagPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTagPriceContent == null) {
        break missingId;
      }

      id = R.id.ivCommodity;
      ImageView ivCommodity = ViewBindings.findChildViewById(rootView, id);
      if (ivCommodity == null) {
        break missingId;
      }

      id = R.id.layoutNormalPrice;
      LinearLayout layoutNormalPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalPrice == null) {
        break missingId;
      }

      id = R.id.layoutTagPrice;
      LinearLayout layoutTagPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutTagPrice == null) {
        break missingId;
      }

      id = R.id.layoutFlash;
      LinearLayout layoutFlash = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlash == null) {
        break missingId;
      }

      id = R.id.layoutPinTuan;
      LinearLayout layoutPinTuan = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinTuan == null) {
        break missingId;
      }

      id = R.id.layoutBargain;
      LinearLayout layoutBargain = ViewBindings.findChildViewById(rootView, id);
      if (layoutBargain == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the view given to bind
      // to be a LinearLayout.
      return new RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding((LinearLayout) rootView, tvPrice, tagFlashPrice, tvBargainPrice, tagBargain, tvPinTuanPrice, tagPinTuan, tvCrossedPrice, tvTagCrossedPrice, layoutContent, layoutTagPriceContent, ivCommodity, layoutNormalPrice, layoutTagPrice, layoutFlash, layoutPinTuan, layoutBargain);
    }
    // id holds the value assigned just before the failed lookup, so the message names the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
