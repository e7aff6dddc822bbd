/*
 * Holds typed references to a commodity group list item whose root is a ShadowLayout. inflate
 * builds the item and gives the root to bind. bind checks the required children in a set order and
 * passes them to the private constructor, which then finds seven text views by R.id without
 * checking them. A required child that is absent ends binding with a NullPointerException that
 * names its resource.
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

import cn.calsaza.uikit.ui.widget.ShadowLayout;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomeCommodityGroupStyle2Binding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * bind fills this from the view with id side_layout.
   */
  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Same object as rootView; bind gets it by casting the root.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tailText;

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
   * Private; reached only through bind, which passes views it has found non-null.
   */
  private RecyclerItemCustomHomeCommodityGroupStyle2Binding(@NonNull ShadowLayout rootView,
      @NonNull ImageView image, @NonNull LinearLayout leftLayout,
      @NonNull RelativeLayout contentLayout, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView captionText, @NonNull TextView hintText, @NonNull TextView footerText,
      @NonNull TextView badgeText, @NonNull TextView extraText, @NonNull TextView titleText,
      @NonNull TextView tailText) {
    this.rootView = rootView;
    this.image = image;
    this.leftLayout = leftLayout;
    this.contentLayout = contentLayout;
    this.shadowLayout = shadowLayout;
    this.captionText = captionText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.badgeText = badgeText;
    this.extraText = extraText;
    this.titleText = titleText;
    this.tailText = tailText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.text1 = rootView.findViewById(R.id.text1);
    // Looked up with R.id, not ViewIds, and not verified; findViewById returns null for an id the
    // layout lacks, so these seven fields may be null.
    this.text2 = rootView.findViewById(R.id.text2);
    this.text3 = rootView.findViewById(R.id.text3);
    this.text4 = rootView.findViewById(R.id.text4);
    this.text5 = rootView.findViewById(R.id.text5);
    this.text6 = rootView.findViewById(R.id.text6);
    this.text7 = rootView.findViewById(R.id.text7);
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the item; attachToParent true requires a non-null parent, since addView is
   * called on it.
   */
  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the item root for bind, while parent still provides its
    // layout parameters.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_commodity_group_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in order and builds the binding only if every one is present.
   */
  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle2Binding bind(@NonNull View rootView) {
    // Assigned before each lookup so a break leaves the failing id here. Example: caption_text
    // through badge_text found, extra_text absent, and the message names extra_text.
    int id;
    // Any failed check breaks out of this labeled block to the error path; a full pass returns
    // from inside.
    missingId: {
      id = ViewIds.image;
      // findChildViewById searches only the root's descendants and yields null if none has the id.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.side_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Cast instead of looked up, since the child search does not cover the root; a
      // non-ShadowLayout root throws ClassCastException.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = ViewIds.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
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

      id = ViewIds.tail_text;
      TextView tailText = ViewBindings.findChildViewById(rootView, id);
      if (tailText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeCommodityGroupStyle2Binding((ShadowLayout) rootView, image,
          leftLayout, contentLayout, shadowLayout, captionText, hintText, footerText, badgeText,
          extraText, titleText, tailText);
    }
    // getResourceName gives the failed id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
