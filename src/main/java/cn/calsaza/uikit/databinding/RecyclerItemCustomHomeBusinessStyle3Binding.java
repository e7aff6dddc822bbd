/*
 * Holds typed references to the views of a business list item whose root is a RelativeLayout and
 * doubles as contentLayout. inflate builds the item and passes its root to bind. bind looks up the
 * required children in a set order and constructs the binding through the private constructor,
 * which then also fetches seven text views by R.id. A required child that is absent stops binding
 * with a NullPointerException carrying the view's resource name.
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

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomeBusinessStyle3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * bind takes this from the view with id middle_layout; rightLayout comes from right_layout.
   */
  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final HNRatingBar ratingBar;

  /**
   * Same object as rootView; bind obtains it by casting the root.
   */
  @NonNull
  public final RelativeLayout contentLayout;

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
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  /**
   * Private; bind calls it after confirming every required view is non-null.
   */
  private RecyclerItemCustomHomeBusinessStyle3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull HNRatingBar ratingBar,
      @NonNull RelativeLayout contentLayout, @NonNull TextView labelText,
      @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView infoText,
      @NonNull TextView noteText, @NonNull TextView extraText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.ratingBar = ratingBar;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.infoText = infoText;
    this.noteText = noteText;
    this.extraText = extraText;
    this.titleText = titleText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.text1 = rootView.findViewById(R.id.text1);
    // These come from R.id instead of ViewIds and are not verified; findViewById returns null for
    // an id missing from the layout, so the seven fields may be null.
    this.text2 = rootView.findViewById(R.id.text2);
    this.text3 = rootView.findViewById(R.id.text3);
    this.text4 = rootView.findViewById(R.id.text4);
    this.text5 = rootView.findViewById(R.id.text5);
    this.text6 = rootView.findViewById(R.id.text6);
    this.text7 = rootView.findViewById(R.id.text7);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the item; if attachToParent is true, parent must not be null, as addView is
   * invoked on it.
   */
  @NonNull
  public static RecyclerItemCustomHomeBusinessStyle3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the item root, which bind requires, while parent
    // still shapes its layout parameters.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_business_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required children one by one and returns a binding only when all of them exist.
   */
  @NonNull
  public static RecyclerItemCustomHomeBusinessStyle3Binding bind(@NonNull View rootView) {
    // Set ahead of each lookup so a break leaves the missing view's id here. Example: with image
    // found and middle_layout absent, the message names middle_layout.
    int id;
    // A break from any check leaves this labeled block for the error path; success returns inside
    // it.
    missingId: {
      id = ViewIds.image;
      // findChildViewById searches the root's descendants only, returning null if the id is not
      // there.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.middle_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ViewIds.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ViewIds.rating_bar;
      HNRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because the child search excludes it; a root of
      // another type throws ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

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

      return new RecyclerItemCustomHomeBusinessStyle3Binding((RelativeLayout) rootView, image,
          leftLayout, rightLayout, ratingBar, contentLayout, labelText, subtitleText, detailText,
          infoText, noteText, extraText, titleText);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
