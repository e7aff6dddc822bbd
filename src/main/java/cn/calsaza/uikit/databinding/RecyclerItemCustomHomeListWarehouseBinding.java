/*
 * Binds the views of a warehouse list item: a LinearLayout root with a divider View, an ImageView,
 * an overlay RelativeLayout and three TextViews. inflate builds the tree from its layout resource
 * and hands it to bind. bind looks up each child by id in a fixed sequence and returns one holder,
 * or throws a NullPointerException naming the first id it could not find. getRoot and
 * contentLayout refer to the same root view.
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

public final class RecyclerItemCustomHomeListWarehouseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bound from ViewIds.warehouseDividerView, not ViewIds.dividerView. It is typed as plain View,
   * so any view class is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageView;

  /**
   * Looked up by id and must be a RelativeLayout, while the root and contentLayout are
   * LinearLayout.
   */
  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  private RecyclerItemCustomHomeListWarehouseBinding(@NonNull LinearLayout rootLayout,
      @NonNull View dividerView, @NonNull ImageView imageView,
      @NonNull RelativeLayout overlayLayout, @NonNull LinearLayout contentLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.imageView = imageView;
    this.overlayLayout = overlayLayout;
    this.contentLayout = contentLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without attaching so the returned view is the item root, then adds it to parent only
   * on request. A true flag needs a non-null parent.
   */
  @NonNull
  public static RecyclerItemCustomHomeListWarehouseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomeListWarehouse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListWarehouseBinding bind(@NonNull View rootView) {
    // Always the id of the current lookup, which lets the error path name the view that was
    // missing.
    int id;
    missingId: {
      id = ViewIds.warehouseDividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.overlayLayout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here, once the divider, image and overlay have been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.warehouseFirstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ViewIds.warehouseSecondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.thirdTextView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListWarehouseBinding((LinearLayout) rootView, dividerView,
          imageView, overlayLayout, contentLayout, firstTextView, secondTextView, thirdTextView);
    }
    // Example: the overlay is found but the warehouseFirstTextView id is absent. id holds
    // ViewIds.warehouseFirstTextView at the break, so that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
