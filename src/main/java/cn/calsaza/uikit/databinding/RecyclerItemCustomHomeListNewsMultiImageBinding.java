/*
 * Gives typed access to the children of a list item with three images and several text fields, so
 * callers do not have to search the view tree. inflate builds the item from its layout resource,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each required child
 * by ID and throws at the first one that is absent; if all are found, it hands them to the private
 * constructor. The root must be a LinearLayout, because it is cast for both getRoot and
 * contentLayout.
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

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeListNewsMultiImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  /**
   * Bound to the child with ViewIds.container, so a search for this field's name will not find its
   * ID.
   */
  @NonNull
  public final LinearLayout imageRow;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView tag;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded; it only stores
   * the references it is given.
   */
  private RecyclerItemCustomHomeListNewsMultiImageBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull ImageView imageThird, @NonNull LinearLayout imageRow,
      @NonNull LinearLayout contentLayout, @NonNull TextView title, @NonNull TextView summary,
      @NonNull TextView source, @NonNull TextView date, @NonNull TextView comment,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageRow = imageRow;
    this.contentLayout = contentLayout;
    this.title = title;
    this.summary = summary;
    this.source = source;
    this.date = date;
    this.comment = comment;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewsMultiImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the call return the item's own root rather than the
    // parent, which is the view bind needs; the parent only supplies layout parameters.
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomeListNewsMultiImage, parent, false);
    // A true attachToParent dereferences parent, so a null parent works only with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewsMultiImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each break jumps past the return to the error path below, and id still holds the last ID
    // tried. For example, if divider and all three images are found but the container is not, id
    // equals ViewIds.container when the break runs.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ViewIds.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ViewIds.imageThird;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout imageRow = ViewBindings.findChildViewById(rootView, id);
      if (imageRow == null) {
        break missingId;
      }

      // No lookup runs and id is not changed, so a root that is not a LinearLayout fails here with
      // a ClassCastException rather than with the missing-view message.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The source field takes the view with ViewIds.infoText.
      id = ViewIds.infoText;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListNewsMultiImageBinding((LinearLayout) rootView, divider,
          imageFirst, imageSecond, imageThird, imageRow, contentLayout, title, summary, source,
          date, comment, tag);
    }
    // Converts the numeric ID into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
