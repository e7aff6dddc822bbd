/*
 * Wraps one inflated community list item so callers reach its views through typed fields instead
 * of repeated id lookups. inflate builds the view tree and hands its root to bind, which looks up
 * nine required child views in a fixed order and throws on the first one absent. Only after all
 * nine are found does the private constructor store them and look up six further views. The root
 * LinearLayout is held twice, as rootView and as itemLayout, and every reference is fixed once
 * construction ends.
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

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomeListCommunityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and as itemLayout, so the two always
   * match.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout dividerView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tagText;

  private RecyclerItemCustomHomeListCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull ImageView avatarImage, @NonNull ImageView coverImage,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout itemLayout, @NonNull TextView nameText,
      @NonNull TextView contentText, @NonNull TextView timeText, @NonNull TextView countText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.itemLayout = itemLayout;
    this.nameText = nameText;
    this.contentText = contentText;
    this.timeText = timeText;
    this.countText = countText;
    this.titleText = titleText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.actionLayout = rootView.findViewById(R.id.actionLayout);
    this.badgeImage = rootView.findViewById(R.id.badgeImage);
    this.dividerView = rootView.findViewById(R.id.dividerView);
    this.priceText = rootView.findViewById(R.id.priceText);
    this.subtitleText = rootView.findViewById(R.id.subtitleText);
    this.tagText = rootView.findViewById(R.id.tagText);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the item root rather than the
    // parent, so bind always receives the item itself; parent, when given, still supplies the
    // root's layout params.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListCommunityBinding bind(@NonNull View rootView) {
    // The id is set before each lookup so a missing view can be reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block to the error path below with id still holding the
    // failing resource. For example, if nameText is absent, the four earlier checks pass and id is
    // left at ViewIds.name_text.
    missingId: {
      id = ViewIds.divider;
      // findChildViewById searches below the root, and its generic result is cast to the declared
      // type, so a view with this id but of another class throws ClassCastException.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is the item layout itself. This cast runs only after the first four views are
      // found, and throws ClassCastException rather than the missing-view error if the root is not
      // a LinearLayout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = ViewIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListCommunityBinding(itemLayout, divider, avatarImage,
          coverImage, contentLayout, itemLayout, nameText, contentText, timeText, countText, titleText);
    }
    // Turns the numeric id into its full resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
