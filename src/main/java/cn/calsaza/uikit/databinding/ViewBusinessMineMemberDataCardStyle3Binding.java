/*
 * Holds final references to the root and twelve required child views of the style-three member
 * data card layout. inflate inflates the layout and calls bind, and bind can also be called on its
 * own with an existing view. bind looks up every id in a fixed order, throws naming the first
 * missing one, and otherwise calls the private constructor with all twelve, so a finished binding
 * never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ditie.portal.R;

/**
 * Binding for {@code R.layout.view_business_mine_member_data_card_style3}: the views its callers read, looked up once in bind.
 */
public final class ViewBusinessMineMemberDataCardStyle3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * rlHeaderTitle, rlHeaderMore, rlTopHeader and flTopNumContainer are all typed LinearLayout
   * here, and callers receive them as that type whatever their prefixes suggest.
   */
  @NonNull
  public final LinearLayout rlHeaderTitle;

  @NonNull
  public final TextView tvMoreText;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final LinearLayout rlHeaderMore;

  @NonNull
  public final LinearLayout rlTopHeader;

  @NonNull
  public final TextView tvTopLabel;

  @NonNull
  public final TextView tvTopNum;

  @NonNull
  public final LinearLayout flTopNumContainer;

  @NonNull
  public final TextView tvTopApply;

  /**
   * The binding only stores this RecyclerView and sets no adapter or layout manager on it, so
   * callers must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the sole caller, and it calls this only after all twelve lookups returned
   * non-null. Argument order must match the call in bind, because neighbouring parameters share
   * types and a swap would still compile.
   */
  private ViewBusinessMineMemberDataCardStyle3Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardLayout, @NonNull TextView tvTitle, @NonNull LinearLayout rlHeaderTitle, @NonNull TextView tvMoreText, @NonNull ImageView ivMoreArrow, @NonNull LinearLayout rlHeaderMore, @NonNull LinearLayout rlTopHeader, @NonNull TextView tvTopLabel, @NonNull TextView tvTopNum, @NonNull LinearLayout flTopNumContainer, @NonNull TextView tvTopApply, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.tvTitle = tvTitle;
    this.rlHeaderTitle = rlHeaderTitle;
    this.tvMoreText = tvMoreText;
    this.ivMoreArrow = ivMoreArrow;
    this.rlHeaderMore = rlHeaderMore;
    this.rlTopHeader = rlTopHeader;
    this.tvTopLabel = tvTopLabel;
    this.tvTopNum = tvTopNum;
    this.flTopNumContainer = flTopNumContainer;
    this.tvTopApply = tvTopApply;
    this.recyclerView = recyclerView;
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
  public static ViewBusinessMineMemberDataCardStyle3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the card's own root rather than parent, which bind needs;
    // a non-null parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.view_business_mine_member_data_card_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids from cardLayout to recyclerView in the order written. For example, if only
   * tvTopNum is missing, the first eight lookups succeed, id becomes R.id.tvTopNum, the break
   * skips the constructor, and the message ends with that id's resource name.
   */
  @NonNull
  public static ViewBusinessMineMemberDataCardStyle3Binding bind(@NonNull View rootView) {
    // The id being looked up, so a break names the view that was missing.
    int id;
    // Labeled block: any break jumps past the return to the throw below.
    missingId: {
      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rlHeaderTitle;
      LinearLayout rlHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvMoreText;
      TextView tvMoreText = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreText == null) {
        break missingId;
      }

      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.rlHeaderMore;
      LinearLayout rlHeaderMore = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderMore == null) {
        break missingId;
      }

      id = R.id.rlTopHeader;
      LinearLayout rlTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlTopHeader == null) {
        break missingId;
      }

      id = R.id.tvTopLabel;
      TextView tvTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLabel == null) {
        break missingId;
      }

      id = R.id.tvTopNum;
      TextView tvTopNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTopNum == null) {
        break missingId;
      }

      id = R.id.flTopNumContainer;
      LinearLayout flTopNumContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTopNumContainer == null) {
        break missingId;
      }

      id = R.id.tvTopApply;
      TextView tvTopApply = ViewBindings.findChildViewById(rootView, id);
      if (tvTopApply == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the view given to bind
      // to be a LinearLayout.
      return new ViewBusinessMineMemberDataCardStyle3Binding((LinearLayout) rootView, cardLayout, tvTitle, rlHeaderTitle, tvMoreText, ivMoreArrow, rlHeaderMore, rlTopHeader, tvTopLabel, tvTopNum, flTopNumContainer, tvTopApply, recyclerView);
    }
    // id holds the value assigned just before the failed lookup, and getResourceName turns it into
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
