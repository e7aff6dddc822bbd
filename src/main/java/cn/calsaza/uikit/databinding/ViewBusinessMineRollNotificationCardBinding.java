/*
 * Binds the roll notification card layout, whose root is a FrameLayout, to typed fields for its
 * flipper, icon, title, separator, footer and two containers. inflate builds the view tree without
 * letting the inflater attach it, adds it to the parent if asked, and hands it to bind. bind looks
 * up each child by id and builds the holder only once all of them are found. A missing child makes
 * bind throw a NullPointerException naming that child's resource, and a root of another class
 * fails its cast.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewBusinessMineRollNotificationCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  /**
   * Same object as the private root, because bind casts rootView for each of them.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View footerView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ViewBusinessMineRollNotificationCardBinding(@NonNull FrameLayout root,
      @NonNull ViewFlipper flipper, @NonNull ImageView icon, @NonNull LinearLayout linearLayout,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout rootFrame,
      @NonNull TextView titleText, @NonNull View separatorView, @NonNull View footerView) {
    this.root = root;
    this.flipper = flipper;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.frameLayout = frameLayout;
    this.rootFrame = rootFrame;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewBusinessMineRollNotificationCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view. A true flag with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.view_business_mine_roll_notification_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineRollNotificationCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so after a break id names the first child not found.
    // For example, if notification_flipper is found but notification_icon is not, the message ends
    // with the resource name of notification_icon.
    missingId: {
      id = ViewIds.notification_flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = ViewIds.notification_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.notification_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root itself is cast in lookup order, so a root that is not a FrameLayout throws
      // ClassCastException before title_text is checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ViewIds.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new ViewBusinessMineRollNotificationCardBinding((FrameLayout) rootView, flipper, icon,
          linearLayout, frameLayout, rootFrame, titleText, separatorView, footerView);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
