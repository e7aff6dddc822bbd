/*
 * Binds the views of one information list item in its first style to typed fields. inflate creates
 * the item detached from the parent, adds it only on request, and passes its root to bind. bind
 * requires twenty-two child views in a fixed order and throws at the first one absent, naming that
 * resource. On success, the constructor stores them along with the root, which is also itemLayout,
 * and then looks up ten more views by id without checking them. Two text fields use the
 * MixedContentTextView type, and the rest use plain platform widgets.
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

import app.resource.LayoutIds;
import app.resource.ViewIds;
import cn.calsaza.uikit.ui.customHome.widget.CHomeInfoImageContainer;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

public final class RecyclerItemCustomHomeListInfoStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View spacer;

  @NonNull
  public final View divider;

  @NonNull
  public final SingleLineFlowLayout tagFlow;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView readCountText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView publishTimeText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final MixedContentTextView titleText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final CHomeInfoImageContainer imageContainer;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout bottomDividerView;

  @NonNull
  public final MixedContentTextView contentText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * Typed TextView, so the view under R.id.phoneLayout must be a TextView or subclass, or the
   * constructor throws ClassCastException.
   */
  @NonNull
  public final TextView phoneLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final LinearLayout topDividerView;

  /**
   * Receives the twenty-two views bind checked plus the root as itemLayout, in the order bind
   * passes them. Because many parameters share a type, swapping two arguments in that call would
   * still compile but point fields at the wrong views.
   */
  private RecyclerItemCustomHomeListInfoStyle1Binding(@NonNull LinearLayout rootView,
      @NonNull View spacer, @NonNull View divider, @NonNull SingleLineFlowLayout tagFlow,
      @NonNull ImageView headerImage, @NonNull ImageView menuImage, @NonNull ImageView badgeImage,
      @NonNull RelativeLayout headerLayout, @NonNull FrameLayout imageFrame, @NonNull LinearLayout footerLayout,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout actionLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull LinearLayout itemLayout, @NonNull TextView nameText, @NonNull TextView subtitleText,
      @NonNull TextView labelText, @NonNull TextView readCountText, @NonNull TextView locationText,
      @NonNull TextView publishTimeText, @NonNull TextView commentCountText,
      @NonNull MixedContentTextView titleText, @NonNull TextView tipText,
      @NonNull CHomeInfoImageContainer imageContainer) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.divider = divider;
    this.tagFlow = tagFlow;
    this.headerImage = headerImage;
    this.menuImage = menuImage;
    this.badgeImage = badgeImage;
    this.headerLayout = headerLayout;
    this.imageFrame = imageFrame;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.bottomLayout = bottomLayout;
    this.itemLayout = itemLayout;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.readCountText = readCountText;
    this.locationText = locationText;
    this.publishTimeText = publishTimeText;
    this.commentCountText = commentCountText;
    this.titleText = titleText;
    this.tipText = tipText;
    this.imageContainer = imageContainer;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.avatarImage = rootView.findViewById(R.id.avatarImage);
    this.bottomDividerView = rootView.findViewById(R.id.bottomDividerView);
    this.contentText = rootView.findViewById(R.id.contentText);
    this.countText = rootView.findViewById(R.id.countText);
    this.dateText = rootView.findViewById(R.id.dateText);
    this.leftLayout = rootView.findViewById(R.id.leftLayout);
    this.phoneLayout = rootView.findViewById(R.id.phoneLayout);
    this.rightLayout = rootView.findViewById(R.id.rightLayout);
    this.tagText = rootView.findViewById(R.id.tagText);
    this.topDividerView = rootView.findViewById(R.id.topDividerView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the item root, which bind needs.
    // The parent, if any, still supplies layout params, and is required to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_info_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle1Binding bind(@NonNull View rootView) {
    // The id is set before each lookup so a missing view can be reported by its resource name.
    int id;
    // A failed lookup breaks here with id still set. For example, if tipText is absent, the twenty
    // checks from spacer through titleText pass, id stays at ViewIds.tip_text, and the message
    // below names that resource.
    missingId: {
      id = ViewIds.spacer;
      // findChildViewById looks below the root and casts its result to the declared type, so a
      // view with the right id but the wrong class fails with ClassCastException rather than the
      // missing-view error.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.tag_flow;
      SingleLineFlowLayout tagFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = ViewIds.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = ViewIds.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.image_frame;
      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = ViewIds.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ViewIds.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root itself is itemLayout. This cast runs only after the twelve layout and image
      // checks above succeed, and throws ClassCastException if the root is not a LinearLayout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = ViewIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.read_count_text;
      TextView readCountText = ViewBindings.findChildViewById(rootView, id);
      if (readCountText == null) {
        break missingId;
      }

      id = ViewIds.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = ViewIds.publish_time_text;
      TextView publishTimeText = ViewBindings.findChildViewById(rootView, id);
      if (publishTimeText == null) {
        break missingId;
      }

      id = ViewIds.comment_count_text;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      // Requested as MixedContentTextView, so a plain TextView under this id would fail the cast
      // even though the id is present.
      MixedContentTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = ViewIds.image_container;
      // The last of the twenty-two checks; passing it leads straight to the constructor call.
      CHomeInfoImageContainer imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // itemLayout is passed twice, once as the stored root and once as the itemLayout field, so
      // getRoot and itemLayout return the same view.
      return new RecyclerItemCustomHomeListInfoStyle1Binding(itemLayout, spacer, divider, tagFlow,
          headerImage, menuImage, badgeImage, headerLayout, imageFrame, footerLayout, contentLayout,
          actionLayout, bottomLayout, itemLayout, nameText, subtitleText, labelText, readCountText,
          locationText, publishTimeText, commentCountText, titleText, tipText, imageContainer);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName
    // throws Resources.NotFoundException instead if that id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
