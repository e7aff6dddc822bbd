/*
 * Gives typed access to a card layout's child views through a binding whose fields never change
 * after construction. inflate inflates the layout and hands the new root to bind, and bind can
 * also be called directly on a root that is already inflated. bind checks the required children
 * one at a time and builds the binding only when all of them are found. Otherwise it throws with
 * the missing view's resource name.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.MineCheckInCardView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewMineIconsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final RecyclerView iconList;

  /**
   * Holds the same object as the root, cast to LinearLayout, not a child found by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MineCheckInCardView checkInCard;

  private ViewMineIconsCardBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView icon,
      @NonNull RelativeLayout header,
      @NonNull LinearLayout body,
      @NonNull RecyclerView iconList,
      @NonNull LinearLayout container,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull MineCheckInCardView checkInCard) {
    this.rootView = rootView;
    this.icon = icon;
    this.header = header;
    this.body = body;
    this.iconList = iconList;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.checkInCard = checkInCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineIconsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params for that
    // parent, and the root is then added by hand when asked. attachToParent true therefore needs a
    // non-null parent, because addView is called on it directly.
    View root = inflater.inflate(LayoutIds.view_mine_icons_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineIconsCardBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in declaration order and stop at the first null: if icon is found and header is
    // not, nothing after header is looked up and the error names header.
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = ViewIds.iconList;
      RecyclerView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.check_in_card;
      MineCheckInCardView checkInCard = ViewBindings.findChildViewById(rootView, id);
      if (checkInCard == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view.
      return new ViewMineIconsCardBinding((LinearLayout) rootView, icon, header, body, iconList,
          container, title, subtitle, checkInCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
