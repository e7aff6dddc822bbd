/*
 * Collects the views of a list item with a LinearLayout root and one large image into final fields
 * for an adapter. inflate builds the tree from its item layout and passes the root to bind. bind
 * checks each required child by id in a fixed order and hands them to the private constructor. A
 * missing child ends in a NullPointerException naming its id.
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

import resource.IdResources;
import resource.LayoutResources;

public final class RecyclerItemCustomHomeListNewsLargeImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView imageView;

  /**
   * Found by the layoutFour id; layoutTwo below is the root view itself.
   */
  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  /**
   * Private so instances come only from bind, after all required views were found.
   */
  private RecyclerItemCustomHomeListNewsLargeImageBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorView, @NonNull ImageView imageView, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.imageView = imageView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewsLargeImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params without
    // attaching it. parent must be non-null when attachToParent is true, since addView is called
    // on it.
    View root = inflater.inflate(LayoutResources.recycler_item_custom_home_list_news_large_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, since it is cast and stored both as rootView and as
   * layoutTwo.
   */
  @NonNull
  public static RecyclerItemCustomHomeListNewsLargeImageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The separator comes from the dividerView id and the image from largeImage, so these field
      // names do not match their ids.
      id = IdResources.dividerView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = IdResources.largeImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdResources.layoutFour;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      // No lookup for layoutTwo: it is the root itself, so it can never be reported missing.
      LinearLayout layoutTwo = (LinearLayout) rootView;

      // The six text fields map in order to textFourteen, textFifteen, textNine, textSixteen,
      // textSeventeen and textEighteen. The first missing one in that order is the one reported.
      id = IdResources.textFourteen;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = IdResources.textFifteen;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = IdResources.textNine;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = IdResources.textSixteen;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = IdResources.textSeventeen;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = IdResources.textEighteen;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListNewsLargeImageBinding((LinearLayout) rootView,
          separatorView, imageView, layoutOne, layoutTwo, textOne, textTwo, textThree, textFour,
          textFive, textSix);
    }
    // Each break leaves id at the value set just before its failed lookup, and getResourceName
    // turns it into the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
