/*
 * Binds the views of a takeout list item: a RelativeLayout root with a divider View, an ImageView,
 * a badge RelativeLayout and eight TextViews. inflate creates the tree from its layout resource
 * and passes it to bind. bind resolves the children by id one by one and builds an immutable
 * holder. The root appears twice, as getRoot and as contentLayout. Binding stops at the first
 * missing id with a NullPointerException that names it.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemCustomHomeListTakeoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageView;

  /**
   * Found by id and must be a RelativeLayout. Unlike contentLayout, it is a child rather than the
   * root.
   */
  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Field names and ids differ. The first to fourth fields take the eighth to eleventh ids; the
   * fifth to eighth fields take the fourth, fifth, third and sixth ids.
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

  @NonNull
  public final TextView eighthTextView;

  private RecyclerItemCustomHomeListTakeoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull View dividerView, @NonNull ImageView imageView,
      @NonNull RelativeLayout badgeLayout, @NonNull RelativeLayout contentLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull TextView fifthTextView, @NonNull TextView sixthTextView,
      @NonNull TextView seventhTextView, @NonNull TextView eighthTextView) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.imageView = imageView;
    this.badgeLayout = badgeLayout;
    this.contentLayout = contentLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.eighthTextView = eighthTextView;
  }

  /**
   * Narrows the return type to RelativeLayout, so callers get the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * The inflater never attaches, so it returns the item root. Attaching happens by hand only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static RecyclerItemCustomHomeListTakeoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomeListTakeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListTakeoutBinding bind(@NonNull View rootView) {
    // Assigned before each lookup; after a break it identifies the missing view for the error
    // message.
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

      id = ViewIds.badgeLayout;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      // The root cast to RelativeLayout with no lookup. Any other root type throws
      // ClassCastException here, after the divider, image and badge lookups have passed.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds.eighthTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ViewIds.ninthTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.tenthTextView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ViewIds.eleventhTextView;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // From here the lookups use the lower-numbered ids, in the order fourth, fifth, third,
      // sixth, matching the fifth to eighth fields.
      id = ViewIds.fourthTextView;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = ViewIds.fifthTextView;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = ViewIds.thirdTextView;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = ViewIds.sixthTextView;
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListTakeoutBinding((RelativeLayout) rootView, dividerView,
          imageView, badgeLayout, contentLayout, firstTextView, secondTextView, thirdTextView,
          fourthTextView, fifthTextView, sixthTextView, seventhTextView, eighthTextView);
    }
    // Example: every lookup succeeds up to the ViewIds.eleventhTextView lookup, which finds
    // nothing. The message then names eleventhTextView, though the field it feeds is
    // fourthTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
