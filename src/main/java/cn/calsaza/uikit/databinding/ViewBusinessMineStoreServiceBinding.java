/*
 * Binds the store service layout, whose root is a RelativeLayout, to typed fields for an icon, two
 * LinearLayouts, two RelativeLayouts, a title and a subtitle. inflate creates the tree without
 * attaching it, adds it to the parent if asked, and delegates to bind. bind resolves each child by
 * id in order and constructs the holder only when all are present. A missing child produces a
 * NullPointerException naming its resource, and a wrong view class produces a ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewBusinessMineStoreServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  /**
   * The child with id content_container, found as a RelativeLayout; it is not the root.
   */
  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout firstLinearLayout;

  /**
   * Same object as root, from the cast of rootView in bind.
   */
  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final TextView subtitleText;

  private ViewBusinessMineStoreServiceBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull LinearLayout firstLinearLayout, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull LinearLayout secondLinearLayout, @NonNull RelativeLayout secondRelativeLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.root = root;
    this.icon = icon;
    this.firstLinearLayout = firstLinearLayout;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewBusinessMineStoreServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_business_mine_store_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineStoreServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so a break leaves it at the first id not found. For
    // example, with icon and first layout present but content_container absent, the message ends
    // with content_container's resource name.
    missingId: {
      id = ViewIds.store_service_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.store_service_first_layout;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      // The view type is inferred from the assignment, so a content_container of another class
      // throws ClassCastException instead of breaking out.
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = ViewIds.store_service_second_layout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      // The root is cast in lookup order, so a root of another class fails here before title_text
      // is checked.
      RelativeLayout secondRelativeLayout = (RelativeLayout) rootView;

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.store_service_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ViewBusinessMineStoreServiceBinding((RelativeLayout) rootView, icon,
          firstLinearLayout, firstRelativeLayout, secondLinearLayout, secondRelativeLayout,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
