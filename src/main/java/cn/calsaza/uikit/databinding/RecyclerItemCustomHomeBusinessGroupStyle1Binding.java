/*
 * Holds typed references to the views of one business group list item whose root is a
 * ShadowLayout. inflate builds the item from its layout and passes the root to bind. bind checks
 * the required children in a fixed order and hands them to the private constructor, which then
 * fetches six more text views by R.id. A missing required child ends binding with a
 * NullPointerException naming that view's resource, so id changes in the layout must be matched
 * here.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.HNRatingBar;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomeBusinessGroupStyle1Binding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * bind fills this from the view with id middle_layout, while leftLayout comes from left_layout.
   */
  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final HNRatingBar ratingBar;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView categoryTagText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView rankingText;

  @NonNull
  public final TextView ratingText;

  /**
   * Private, so instances come only through bind, which passes in views it has already found
   * non-null.
   */
  private RecyclerItemCustomHomeBusinessGroupStyle1Binding(@NonNull ShadowLayout rootView,
      @NonNull ImageView image, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull HNRatingBar ratingBar,
      @NonNull RelativeLayout contentLayout, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView labelText, @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull TextView infoText, @NonNull TextView noteText, @NonNull TextView extraText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.ratingBar = ratingBar;
    this.contentLayout = contentLayout;
    this.shadowLayout = shadowLayout;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.infoText = infoText;
    this.noteText = noteText;
    this.extraText = extraText;
    this.titleText = titleText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.addressText = rootView.findViewById(R.id.addressText);
    // These use R.id rather than ViewIds and are not checked; findViewById returns null for an id
    // the layout lacks, so each of these six fields is null in that case.
    this.categoryTagText = rootView.findViewById(R.id.categoryTagText);
    this.categoryText = rootView.findViewById(R.id.categoryText);
    this.distanceText = rootView.findViewById(R.id.distanceText);
    this.rankingText = rootView.findViewById(R.id.rankingText);
    this.ratingText = rootView.findViewById(R.id.ratingText);
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the item layout and binds it; with attachToParent true the parent must be non-null,
   * since addView is called on it.
   */
  @NonNull
  public static RecyclerItemCustomHomeBusinessGroupStyle1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the inflater take layout parameters from parent, and
    // it returns the item root rather than the parent, which is what bind needs.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_business_group_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required child is present; the first one missing, in the
   * order below, decides the exception.
   */
  @NonNull
  public static RecyclerItemCustomHomeBusinessGroupStyle1Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id of the view that was missing.
    // Example: image and left_layout found, middle_layout absent, and id is middle_layout when the
    // block exits.
    int id;
    // Labeled block: every break jumps to the error path after it, while a full pass returns from
    // inside.
    missingId: {
      id = ViewIds.image;
      // findChildViewById searches below the root and yields null when no descendant carries the
      // id.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ViewIds.middle_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ViewIds.rating_bar;
      HNRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Cast rather than looked up, since the child search does not include the root; a root of
      // another type throws ClassCastException here.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeBusinessGroupStyle1Binding((ShadowLayout) rootView, image,
          leftLayout, rightLayout, ratingBar, contentLayout, shadowLayout, labelText, subtitleText,
          detailText, infoText, noteText, extraText, titleText);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
