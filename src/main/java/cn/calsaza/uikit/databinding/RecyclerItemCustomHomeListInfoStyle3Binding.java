/*
 * Collects the views of a list item whose root is a RelativeLayout into final fields for an
 * adapter. inflate builds the tree from its item layout and passes the root to bind. bind resolves
 * each required child by id and hands the results to the private constructor. Several fields are
 * filled from ids whose names differ from the field names, so a layout change must follow the id
 * used in bind, not the field name.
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

import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import resource.IdResources;
import resource.LayoutResources;

public final class RecyclerItemCustomHomeListInfoStyle3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SingleLineFlowLayout flowLayout;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  /**
   * layoutOne comes from the layoutThree id, while layoutTwo is the root view itself.
   */
  @NonNull
  public final RelativeLayout layoutOne;

  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  /**
   * Private so that every instance comes from bind, after all required children were found.
   */
  private RecyclerItemCustomHomeListInfoStyle3Binding(@NonNull RelativeLayout rootView,
      @NonNull SingleLineFlowLayout flowLayout, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull RelativeLayout layoutOne, @NonNull RelativeLayout layoutTwo,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.shadowLayout = shadowLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while the
    // returned view stays the item root. parent must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(LayoutResources.recycler_item_custom_home_list_info_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first id, in the order below, whose view is missing.
   * The root must be a RelativeLayout for the casts.
   */
  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle3Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = IdResources.flowLayout;
      SingleLineFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = IdResources.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      // The imageTwo field is filled from the imageFive id, and imageFour below from imageSix.
      id = IdResources.imageFive;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = IdResources.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = IdResources.imageSix;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = IdResources.layoutThree;
      RelativeLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes layoutTwo. A root that is not a RelativeLayout
      // therefore throws ClassCastException only once all earlier lookups have succeeded.
      RelativeLayout layoutTwo = (RelativeLayout) rootView;

      id = IdResources.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      // The four text fields take the ids textTen, textSix, textNine and textEleven, in that
      // order.
      id = IdResources.textTen;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = IdResources.textSix;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = IdResources.textNine;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = IdResources.textEleven;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListInfoStyle3Binding((RelativeLayout) rootView, flowLayout,
          imageOne, imageTwo, imageThree, imageFour, layoutOne, layoutTwo, shadowLayout, textOne,
          textTwo, textThree, textFour);
    }
    // Only a break reaches here, so id is the lookup that failed, and getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
