/*
 * Gives typed access to an advertisement-style list item with one image, a title, a source and a
 * tag. inflate builds the item from its layout resource, optionally adds it to a parent, and
 * delegates to bind. bind resolves six children in order and throws with the resource name of the
 * first one that is absent. The root is cast to LinearLayout both for getRoot and for
 * contentLayout, so the layout's root must be of that type.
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

public final class RecyclerItemCustomHomeListNewsSingleImageAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  /**
   * In this item the container found under ViewIds.container is typed as a LinearLayout.
   */
  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView tag;

  private RecyclerItemCustomHomeListNewsSingleImageAdBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull ImageView image, @NonNull LinearLayout imageContainer,
      @NonNull LinearLayout contentLayout, @NonNull TextView title, @NonNull TextView source,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.imageContainer = imageContainer;
    this.contentLayout = contentLayout;
    this.title = title;
    this.source = source;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewsSingleImageAdBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the item root; attachment, if requested,
    // happens in the next step.
    View root = inflater.inflate(LayoutIds.recyclerItemCustomHomeListNewsSingleImageAd, parent, false);
    // With attachToParent set, a null parent cannot be used.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewsSingleImageAdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Every break leaves id at the ID whose lookup returned null, which the code after the block
    // reports.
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
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // contentLayout is the root itself and is not looked up.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // title and source use the ad-specific IDs ViewIds.adTitle and ViewIds.adSource.
      id = ViewIds.adTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.adSource;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // The tag field is filled from ViewIds.infoText.
      id = ViewIds.infoText;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListNewsSingleImageAdBinding((LinearLayout) rootView,
          divider, image, imageContainer, contentLayout, title, source, tag);
    }
    // getResourceName throws Resources.NotFoundException for an ID that names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
