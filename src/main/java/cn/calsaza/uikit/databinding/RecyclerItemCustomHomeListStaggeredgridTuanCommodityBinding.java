/*
 * Binds the views of a staggered-grid group-commodity item: a LinearLayout root with a divider
 * View, an ImageView and seven TextViews. inflate builds the tree from its layout resource and
 * passes it to bind. bind looks each child up by id in constructor order and stops at the first
 * one missing, throwing a NullPointerException with that id's resource name. contentLayout and
 * getRoot both return the root view.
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

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Typed as plain View, so any view class carrying the divider id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * firstTextView and secondTextView use their same-named ids. thirdTextView through
   * seventhTextView come from the fourth, fifth, seventh, third and sixth ids, in that order.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  private RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding(
      @NonNull LinearLayout rootLayout, @NonNull View dividerView, @NonNull ImageView imageView,
      @NonNull LinearLayout contentLayout, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull TextView fifthTextView,
      @NonNull TextView sixthTextView, @NonNull TextView seventhTextView) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without attaching so the returned view is the item root, then adds it to parent only
   * when asked. A true flag with a null parent fails at addView.
   */
  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomeListStaggeredgridTuanCommodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding bind(
      @NonNull View rootView) {
    // Holds the id of the lookup in progress; the error path after the block reads it.
    int id;
    missingId: {
      id = ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast directly to LinearLayout. A different root type throws ClassCastException
      // here, after the divider and image lookups have succeeded.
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

      id = ViewIds.fourthTextView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ViewIds.fifthTextView;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = ViewIds.seventhTextView;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      // Lookups follow field order, not id order. If both the seventhTextView and thirdTextView
      // ids are absent, the error names seventhTextView because it is tried first.
      id = ViewIds.thirdTextView;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = ViewIds.sixthTextView;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListStaggeredgridTuanCommodityBinding((LinearLayout) rootView,
          dividerView, imageView, contentLayout, firstTextView, secondTextView, thirdTextView,
          fourthTextView, fifthTextView, sixthTextView, seventhTextView);
    }
    // Example: all lookups pass except the sixthTextView id, the last one. id still holds
    // ViewIds.sixthTextView, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
