/*
 * Binds view_separate_title_card, a FrameLayout root. bind looks up seven required children in a
 * fixed order and throws NullPointerException naming the first id that is absent. Several fields
 * are filled from ids with other names, as noted at each lookup. The constructor stores those
 * views and reuses the root as rootLayoutView. It then fetches seven further views by R.id with no
 * null check.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewSeparateTitleCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final RelativeLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout rootLayoutView;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView secondText;

  /**
   * Takes the seven children that bind found, plus the root twice: once as rootView and once as
   * rootLayoutView.
   */
  private ViewSeparateTitleCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgArrowRight, @NonNull ImageView imgCard,
      @NonNull RelativeLayout layoutAccount, @NonNull LinearLayout layoutContent,
      @NonNull FrameLayout rootLayoutView, @NonNull TextView tvCardName, @NonNull TextView tvMore,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imgArrowRight = imgArrowRight;
    this.imgCard = imgCard;
    this.layoutAccount = layoutAccount;
    this.layoutContent = layoutContent;
    this.rootLayoutView = rootLayoutView;
    this.tvCardName = tvCardName;
    this.tvMore = tvMore;
    this.viewDivider = viewDivider;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.firstImage = rootView.findViewById(R.id.firstImage);
    this.firstText = rootView.findViewById(R.id.firstText);
    this.frameLayout = rootView.findViewById(R.id.frameLayout);
    this.layoutContainer = rootView.findViewById(R.id.layoutContainer);
    this.linearLayout = rootView.findViewById(R.id.linearLayout);
    this.secondImage = rootView.findViewById(R.id.secondImage);
    this.secondText = rootView.findViewById(R.id.secondText);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeparateTitleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself is returned; attaching, if asked for,
    // happens next.
    View root = inflater.inflate(LayoutIds.view_separate_title_card, parent, false);
    if (attachToParent) {
      // If parent is null and attachToParent is true, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeparateTitleCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The view with id img_card fills the imgArrowRight field, not imgCard.
      id = ViewIds.img_card;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      // The view with id img_title_icon fills the imgCard field.
      id = ViewIds.img_title_icon;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      // The view with id layout_title fills the layoutAccount field.
      id = ViewIds.layout_title;
      RelativeLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = ViewIds.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The cast runs here, after four lookups and before tv_more. A root that is not a
      // FrameLayout throws ClassCastException only if those first four children exist.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // The view with id tv_more fills tvCardName, and tv_title_more below fills tvMore.
      id = ViewIds.tv_more;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = ViewIds.tv_title_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // This is the last check. If only view_divider is missing, id is view_divider when the block
      // is left, and the message names it.
      id = ViewIds.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ViewSeparateTitleCardBinding((FrameLayout) rootView, imgArrowRight, imgCard,
          layoutAccount, layoutContent, rootLayout, tvCardName, tvMore, viewDivider);
    }
    // The message is the fixed prefix followed by the full resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
