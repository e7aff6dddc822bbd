/*
 * Holds typed references to the views of one commodity item layout, so callers can fill them
 * without their own id lookups. inflate builds the view tree from the layout and hands its root to
 * bind, and bind can also be called on a root built elsewhere. bind looks up 31 child views by id
 * in a fixed order and stops at the first one not found, throwing with that id's resource name.
 * Only when all are found does it pass them, with the root cast to LinearLayout, to the private
 * constructor. The instance then keeps them in final fields, and getRoot returns the root.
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
import cn.calsaza.uikit.ui.customHome.widget.CHomeMarketingFullTrapeziumTagView;
import com.ditie.portal.R;

/**
 * Binding for {@code R.layout.recycler_item_custom_home_marketing_commodity_full_single}: the views its callers read, looked up once in bind.
 */
public final class RecyclerItemCustomHomeMarketingCommodityFullSingleBinding implements ViewBinding {
  /**
   * The view passed to bind, typed as LinearLayout because bind casts it to that class; only
   * getRoot exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The crossed-price views for styles 1 to 3 sit under three separate ids, and bind requires each
   * of them to exist whether or not a caller uses it.
   */
  @NonNull
  public final TextView tvStyle1CrossedPrice;

  @NonNull
  public final TextView tvStyle2CrossedPrice;

  @NonNull
  public final TextView tvStyle3CrossedPrice;

  @NonNull
  public final TextView tvStyle1Price;

  @NonNull
  public final TextView tvStyle2BargainPrice;

  /**
   * Unlike the other style-2 price views, this one is a CHomeMarketingFullTrapeziumTagView, so
   * bind casts the view it finds to that class.
   */
  @NonNull
  public final CHomeMarketingFullTrapeziumTagView tvStyle2FlashPrice;

  @NonNull
  public final TextView tvStyle2PinTuanPrice;

  @NonNull
  public final TextView tvStyle3Price;

  @NonNull
  public final TextView tvStyle4Price;

  @NonNull
  public final TextView tvStyle2OriginalPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvStyle1Inventory;

  @NonNull
  public final TextView tvStyle2Inventory;

  @NonNull
  public final TextView tvStyle3Inventory;

  @NonNull
  public final TextView tvStyle4Inventory;

  /**
   * ivCover is the only ImageView here; every other field is a TextView, a LinearLayout or a
   * CHomeMarketingFullTrapeziumTagView.
   */
  @NonNull
  public final ImageView ivCover;

  /**
   * layoutStyle1 to layoutStyle4 are four containers held side by side; the binding sets no
   * visibility or content on them, so choosing among them is left to the code that reads these
   * fields.
   */
  @NonNull
  public final LinearLayout layoutStyle1;

  @NonNull
  public final LinearLayout layoutStyle2;

  @NonNull
  public final LinearLayout layoutStyle3;

  @NonNull
  public final LinearLayout layoutStyle4;

  @NonNull
  public final TextView tvStyle1Buy;

  /**
   * The Flash, PinTuan and Bargain containers of style 2 are three separate lookups, each required
   * by bind.
   */
  @NonNull
  public final LinearLayout layoutStyle2Flash;

  @NonNull
  public final LinearLayout layoutStyle2PinTuan;

  @NonNull
  public final LinearLayout layoutStyle2Bargain;

  @NonNull
  public final CHomeMarketingFullTrapeziumTagView tvStyle2PinTuanLabel;

  @NonNull
  public final CHomeMarketingFullTrapeziumTagView tvStyle2BargainLabel;

  @NonNull
  public final TextView tvStyle3Tag;

  @NonNull
  public final LinearLayout layoutStyle4PriceBar;

  @NonNull
  public final TextView tvStyle4PriceLabel;

  @NonNull
  public final CHomeMarketingFullTrapeziumTagView tvStyle4Tag;

  /**
   * contentLayout is the last id bind checks, so a layout missing only this view fails after all
   * the others have been found.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private, so instances come only from bind; its arguments must follow this parameter order, and
   * because many parameters share the TextView type, swapping two of them still compiles but wires
   * the wrong view to a field.
   */
  private RecyclerItemCustomHomeMarketingCommodityFullSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStyle1CrossedPrice, @NonNull TextView tvStyle2CrossedPrice, @NonNull TextView tvStyle3CrossedPrice, @NonNull TextView tvStyle1Price, @NonNull TextView tvStyle2BargainPrice, @NonNull CHomeMarketingFullTrapeziumTagView tvStyle2FlashPrice, @NonNull TextView tvStyle2PinTuanPrice, @NonNull TextView tvStyle3Price, @NonNull TextView tvStyle4Price, @NonNull TextView tvStyle2OriginalPrice, @NonNull TextView tvTitle, @NonNull TextView tvStyle1Inventory, @NonNull TextView tvStyle2Inventory, @NonNull TextView tvStyle3Inventory, @NonNull TextView tvStyle4Inventory, @NonNull ImageView ivCover, @NonNull LinearLayout layoutStyle1, @NonNull LinearLayout layoutStyle2, @NonNull LinearLayout layoutStyle3, @NonNull LinearLayout layoutStyle4, @NonNull TextView tvStyle1Buy, @NonNull LinearLayout layoutStyle2Flash, @NonNull LinearLayout layoutStyle2PinTuan, @NonNull LinearLayout layoutStyle2Bargain, @NonNull CHomeMarketingFullTrapeziumTagView tvStyle2PinTuanLabel, @NonNull CHomeMarketingFullTrapeziumTagView tvStyle2BargainLabel, @NonNull TextView tvStyle3Tag, @NonNull LinearLayout layoutStyle4PriceBar, @NonNull TextView tvStyle4PriceLabel, @NonNull CHomeMarketingFullTrapeziumTagView tvStyle4Tag, @NonNull LinearLayout contentLayout) {
    // Each view is stored in its final field as given; the constructor changes no view.
    this.rootView = rootView;
    this.tvStyle1CrossedPrice = tvStyle1CrossedPrice;
    this.tvStyle2CrossedPrice = tvStyle2CrossedPrice;
    this.tvStyle3CrossedPrice = tvStyle3CrossedPrice;
    this.tvStyle1Price = tvStyle1Price;
    this.tvStyle2BargainPrice = tvStyle2BargainPrice;
    this.tvStyle2FlashPrice = tvStyle2FlashPrice;
    this.tvStyle2PinTuanPrice = tvStyle2PinTuanPrice;
    this.tvStyle3Price = tvStyle3Price;
    this.tvStyle4Price = tvStyle4Price;
    this.tvStyle2OriginalPrice = tvStyle2OriginalPrice;
    this.tvTitle = tvTitle;
    this.tvStyle1Inventory = tvStyle1Inventory;
    this.tvStyle2Inventory = tvStyle2Inventory;
    this.tvStyle3Inventory = tvStyle3Inventory;
    this.tvStyle4Inventory = tvStyle4Inventory;
    this.ivCover = ivCover;
    this.layoutStyle1 = layoutStyle1;
    this.layoutStyle2 = layoutStyle2;
    this.layoutStyle3 = layoutStyle3;
    this.layoutStyle4 = layoutStyle4;
    this.tvStyle1Buy = tvStyle1Buy;
    this.layoutStyle2Flash = layoutStyle2Flash;
    this.layoutStyle2PinTuan = layoutStyle2PinTuan;
    this.layoutStyle2Bargain = layoutStyle2Bargain;
    this.tvStyle2PinTuanLabel = tvStyle2PinTuanLabel;
    this.tvStyle2BargainLabel = tvStyle2BargainLabel;
    this.tvStyle3Tag = tvStyle3Tag;
    this.layoutStyle4PriceBar = layoutStyle4PriceBar;
    this.tvStyle4PriceLabel = tvStyle4PriceLabel;
    this.tvStyle4Tag = tvStyle4Tag;
    this.contentLayout = contentLayout;
  }

  /**
   * Returns the same LinearLayout that bind cast, so it is the root of the inflated or bound tree
   * and never one of the child views.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it; with false,
   * parent may be null and the returned root stays detached.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingCommodityFullSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params for the root without adding it;
    // the addView below then attaches it when asked, so the method still returns the item's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_marketing_commodity_full_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the required-view checks, so a layout that lacks any of the ids fails here with
    // that id's name.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout holding all 31 ids and returns a new
   * binding on each call. On the first missing id it throws NullPointerException; a root of
   * another class throws ClassCastException only after every lookup has passed.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingCommodityFullSingleBinding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // A failed lookup breaks out of this block and skips the return inside it, so the code after
    // the block runs only when a view is missing.
    missingId: {
      // Lookups stop at the first null, so only the first missing id is reported. For example, if
      // the first five views are found but tvStyle2FlashPrice is not, id still holds
      // R.id.tvStyle2FlashPrice when the break happens.
      id = R.id.tvStyle1CrossedPrice;
      // findChildViewById returns null when no view is found for this id. Its generic result is
      // cast to the declared variable type, so a view of another class under this id throws
      // ClassCastException rather than breaking.
      TextView tvStyle1CrossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle1CrossedPrice == null) {
        break missingId;
      }

      id = R.id.tvStyle2CrossedPrice;
      TextView tvStyle2CrossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2CrossedPrice == null) {
        break missingId;
      }

      id = R.id.tvStyle3CrossedPrice;
      TextView tvStyle3CrossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle3CrossedPrice == null) {
        break missingId;
      }

      id = R.id.tvStyle1Price;
      TextView tvStyle1Price = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle1Price == null) {
        break missingId;
      }

      id = R.id.tvStyle2BargainPrice;
      TextView tvStyle2BargainPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2BargainPrice == null) {
        break missingId;
      }

      id = R.id.tvStyle2FlashPrice;
      // Typed as the tag view class, so the layout must declare this id with that class or a
      // subclass of it.
      CHomeMarketingFullTrapeziumTagView tvStyle2FlashPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2FlashPrice == null) {
        break missingId;
      }

      id = R.id.tvStyle2PinTuanPrice;
      TextView tvStyle2PinTuanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2PinTuanPrice == null) {
        break missingId;
      }

      id = R.id.tvStyle3Price;
      TextView tvStyle3Price = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle3Price == null) {
        break missingId;
      }

      id = R.id.tvStyle4Price;
      TextView tvStyle4Price = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle4Price == null) {
        break missingId;
      }

      id = R.id.tvStyle2OriginalPrice;
      TextView tvStyle2OriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2OriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvStyle1Inventory;
      TextView tvStyle1Inventory = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle1Inventory == null) {
        break missingId;
      }

      id = R.id.tvStyle2Inventory;
      TextView tvStyle2Inventory = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2Inventory == null) {
        break missingId;
      }

      id = R.id.tvStyle3Inventory;
      TextView tvStyle3Inventory = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle3Inventory == null) {
        break missingId;
      }

      id = R.id.tvStyle4Inventory;
      TextView tvStyle4Inventory = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle4Inventory == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutStyle1;
      LinearLayout layoutStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStyle1 == null) {
        break missingId;
      }

      id = R.id.layoutStyle2;
      LinearLayout layoutStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStyle2 == null) {
        break missingId;
      }

      id = R.id.layoutStyle3;
      LinearLayout layoutStyle3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStyle3 == null) {
        break missingId;
      }

      id = R.id.layoutStyle4;
      LinearLayout layoutStyle4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStyle4 == null) {
        break missingId;
      }

      id = R.id.tvStyle1Buy;
      TextView tvStyle1Buy = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle1Buy == null) {
        break missingId;
      }

      id = R.id.layoutStyle2Flash;
      LinearLayout layoutStyle2Flash = ViewBindings.findChildViewById(rootView, id);
      if (layoutStyle2Flash == null) {
        break missingId;
      }

      id = R.id.layoutStyle2PinTuan;
      LinearLayout layoutStyle2PinTuan = ViewBindings.findChildViewById(rootView, id);
      if (layoutStyle2PinTuan == null) {
        break missingId;
      }

      id = R.id.layoutStyle2Bargain;
      LinearLayout layoutStyle2Bargain = ViewBindings.findChildViewById(rootView, id);
      if (layoutStyle2Bargain == null) {
        break missingId;
      }

      id = R.id.tvStyle2PinTuanLabel;
      CHomeMarketingFullTrapeziumTagView tvStyle2PinTuanLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2PinTuanLabel == null) {
        break missingId;
      }

      id = R.id.tvStyle2BargainLabel;
      CHomeMarketingFullTrapeziumTagView tvStyle2BargainLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle2BargainLabel == null) {
        break missingId;
      }

      id = R.id.tvStyle3Tag;
      TextView tvStyle3Tag = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle3Tag == null) {
        break missingId;
      }

      id = R.id.layoutStyle4PriceBar;
      LinearLayout layoutStyle4PriceBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStyle4PriceBar == null) {
        break missingId;
      }

      id = R.id.tvStyle4PriceLabel;
      TextView tvStyle4PriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle4PriceLabel == null) {
        break missingId;
      }

      id = R.id.tvStyle4Tag;
      CHomeMarketingFullTrapeziumTagView tvStyle4Tag = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle4Tag == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 31 views were found.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, and the arguments must stay in
      // the constructor's parameter order.
      return new RecyclerItemCustomHomeMarketingCommodityFullSingleBinding((LinearLayout) rootView, tvStyle1CrossedPrice, tvStyle2CrossedPrice, tvStyle3CrossedPrice, tvStyle1Price, tvStyle2BargainPrice, tvStyle2FlashPrice, tvStyle2PinTuanPrice, tvStyle3Price, tvStyle4Price, tvStyle2OriginalPrice, tvTitle, tvStyle1Inventory, tvStyle2Inventory, tvStyle3Inventory, tvStyle4Inventory, ivCover, layoutStyle1, layoutStyle2, layoutStyle3, layoutStyle4, tvStyle1Buy, layoutStyle2Flash, layoutStyle2PinTuan, layoutStyle2Bargain, tvStyle2PinTuanLabel, tvStyle2BargainLabel, tvStyle3Tag, layoutStyle4PriceBar, tvStyle4PriceLabel, tvStyle4Tag, contentLayout);
    }
    // getResourceName turns the saved id into its full resource name; in the trace above, that is
    // a name ending in id/tvStyle2FlashPrice.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is a thrown NullPointerException carrying that name, not a null return, so a caller
    // either gets a binding with every field set or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
