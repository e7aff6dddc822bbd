/*
 * Gives typed access to the children of a list item with one image inside a RelativeLayout
 * container plus title, summary, source, date, comment and tag texts. inflate creates the item
 * from its layout, may add it to a parent, and then calls bind. bind finds each required child in
 * a fixed order and builds the binding only when every child is present; otherwise it throws with
 * the name of the first ID it could not find. The same root object is returned by getRoot and
 * stored as contentLayout.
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

public final class RecyclerItemCustomHomeListNewsNormalImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  /**
   * Looked up by ViewIds.container and expected to be a RelativeLayout; a view of another type
   * under that ID fails the cast inside the lookup rather than causing the missing-view error.
   */
  @NonNull
  public final RelativeLayout imageContainer;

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
   * Reached only from bind, once all children have been found.
   */
  private RecyclerItemCustomHomeListNewsNormalImageBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull ImageView image, @NonNull RelativeLayout imageContainer,
      @NonNull LinearLayout contentLayout, @NonNull TextView title, @NonNull TextView summary,
      @NonNull TextView source, @NonNull TextView date, @NonNull TextView comment,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.imageContainer = imageContainer;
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
  public static RecyclerItemCustomHomeListNewsNormalImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the item root, not the parent, so
    // bind searches inside the item.
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomeListNewsNormalImage, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewsNormalImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so when a break runs it names the child that was not
    // found. When several children are missing, the order of the checks decides which one is
    // reported, and divider comes first.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // The root is reused here rather than looked up, so id keeps the previous ID.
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

      // source is read from ViewIds.infoText.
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

      return new RecyclerItemCustomHomeListNewsNormalImageBinding((LinearLayout) rootView, divider,
          image, imageContainer, contentLayout, title, summary, source, date, comment, tag);
    }
    // The message is the text "Missing required view with ID: " followed by the resource name that
    // id resolves to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
