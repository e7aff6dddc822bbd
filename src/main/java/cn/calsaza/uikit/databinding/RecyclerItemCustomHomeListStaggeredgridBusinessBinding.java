/*
 * Binds the views of one staggered-grid list item: a LinearLayout root holding a
 * SingleLineFlowLayout, an ImageView and three TextViews. inflate builds the tree from its layout
 * resource and passes it to bind. bind finds each child by id in a fixed order and wraps them in
 * one immutable holder. If a child is missing, binding stops with a NullPointerException that
 * names the first absent id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomeListStaggeredgridBusinessBinding implements ViewBinding {
  /**
   * The item root. bind stores this same object here and in contentLayout, so both fields refer to
   * one view.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final SingleLineFlowLayout flowLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  private RecyclerItemCustomHomeListStaggeredgridBusinessBinding(
      @NonNull LinearLayout rootLayout, @NonNull SingleLineFlowLayout flowLayout,
      @NonNull ImageView imageView, @NonNull LinearLayout contentLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView) {
    this.rootLayout = rootLayout;
    this.flowLayout = flowLayout;
    this.imageView = imageView;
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
   * Inflates with attach set to false so the inflater returns the item root rather than the
   * parent, then adds it by hand only on request. Passing attachToParent as true needs a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridBusinessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomeListStaggeredgridBusiness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridBusinessBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so leaving the block on a failed lookup carries the
    // missing view's id to the error below.
    int id;
    missingId: {
      id = ViewIds.flowLayout;
      SingleLineFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Takes the root itself, cast without a lookup. A root that is not a LinearLayout throws
      // ClassCastException here, after flowLayout and imageView have already been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.firstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ViewIds.secondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.thirdTextView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListStaggeredgridBusinessBinding((LinearLayout) rootView,
          flowLayout, imageView, contentLayout, firstTextView, secondTextView, thirdTextView);
    }
    // Example: flowLayout, imageView and firstTextView are found but secondTextView is absent. id
    // is ViewIds.secondTextView at the break, so the message ends with that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
