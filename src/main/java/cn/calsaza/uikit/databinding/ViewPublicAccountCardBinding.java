/*
 * Binds the view_public_account_card layout, whose root is a FrameLayout. inflate produces the
 * view tree and hands it to bind. bind looks up six required children in a fixed order and stops
 * at the first missing one with a NullPointerException that names it. When all six are found, the
 * private constructor stores them and reuses the root as rootLayoutView. It then looks up seven
 * more views by R.id and does not check them.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewPublicAccountCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final RelativeLayout layoutAccount;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout rootLayoutView;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Reached only from bind after the six required views were found, so those parameters are
   * non-null here.
   */
  private ViewPublicAccountCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgArrowRight, @NonNull ImageView imgCard,
      @NonNull RelativeLayout layoutAccount, @NonNull FrameLayout rootLayoutView,
      @NonNull TextView tvCardName, @NonNull TextView tvCount, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.imgArrowRight = imgArrowRight;
    this.imgCard = imgCard;
    this.layoutAccount = layoutAccount;
    this.rootLayoutView = rootLayoutView;
    this.tvCardName = tvCardName;
    this.tvCount = tvCount;
    this.tvMore = tvMore;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.firstImage = rootView.findViewById(R.id.firstImage);
    this.firstText = rootView.findViewById(R.id.firstText);
    this.frameLayout = rootView.findViewById(R.id.frameLayout);
    this.layoutContainer = rootView.findViewById(R.id.layoutContainer);
    this.secondImage = rootView.findViewById(R.id.secondImage);
    this.secondText = rootView.findViewById(R.id.secondText);
    this.thirdText = rootView.findViewById(R.id.thirdText);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPublicAccountCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated layout root is returned; attaching, if asked for,
    // happens next.
    View root = inflater.inflate(LayoutIds.view_public_account_card, parent, false);
    if (attachToParent) {
      // If parent is null and attachToParent is true, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPublicAccountCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so id names the first missing view. For example, if
      // img_arrow_right exists but img_card does not, the block is left at img_card and the
      // message names img_card.
      id = ViewIds.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      id = ViewIds.img_card;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = ViewIds.layout_account;
      RelativeLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      // The root itself, not a child, becomes rootLayoutView. The cast throws ClassCastException
      // for a root that is not a FrameLayout, and it does so before tv_card_name is checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = ViewIds.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = ViewIds.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = ViewIds.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new ViewPublicAccountCardBinding((FrameLayout) rootView, imgArrowRight, imgCard,
          layoutAccount, rootLayout, tvCardName, tvCount, tvMore);
    }
    // The message is the fixed prefix followed by the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
