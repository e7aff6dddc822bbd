/*
 * Gives typed access to a parking-space list item. It uses the same view IDs, types and lookup
 * order as the office-building binding; only the layout resource differs. inflate creates the
 * item, optionally adds it to a parent, and passes the root to bind. bind finds the divider, cover
 * image, container, title, price and area, and throws with the resource name of the first one
 * missing. The root doubles as contentLayout.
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

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeListParkSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView area;

  private RecyclerItemCustomHomeListParkSpaceBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull ImageView image, @NonNull RelativeLayout imageContainer,
      @NonNull LinearLayout contentLayout, @NonNull TextView title, @NonNull TextView price,
      @NonNull TextView area) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.imageContainer = imageContainer;
    this.contentLayout = contentLayout;
    this.title = title;
    this.price = price;
    this.area = area;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListParkSpaceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the item root; any attachment happens in the next
    // step.
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomeListParkSpace, parent, false);
    // A null parent is only valid when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListParkSpaceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each lookup first stores its ID in id, so a break reports exactly the child that was not
    // found, and the earliest one when several are missing.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.coverImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // This cast is the only check on the root's type.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.propertyTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // area takes the view with ViewIds.infoText, and title and price take ViewIds.propertyTitle
      // and ViewIds.price.
      id = ViewIds.infoText;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListParkSpaceBinding((LinearLayout) rootView, divider, image,
          imageContainer, contentLayout, title, price, area);
    }
    // The message appends the resolved resource name to "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
