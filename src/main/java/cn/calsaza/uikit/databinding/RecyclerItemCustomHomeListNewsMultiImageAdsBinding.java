/*
 * Collects the views of an item with three images in a LinearLayout root into final fields for an
 * adapter. inflate builds the tree from its item layout and hands the root to bind. bind checks
 * each required child by id in a fixed order and passes them to the private constructor. Any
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

public final class RecyclerItemCustomHomeListNewsMultiImageAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  /**
   * Found by the layoutFour id, while layoutTwo is the root view itself.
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

  /**
   * Private so that only bind creates instances, after every required view was found.
   */
  private RecyclerItemCustomHomeListNewsMultiImageAdsBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorView, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewsMultiImageAdsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params without
    // attaching it. parent must be non-null when attachToParent is true, since addView is called
    // on it.
    View root = inflater.inflate(LayoutResources.recycler_item_custom_home_list_news_multi_image_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; it is cast for layoutTwo before the text lookups and again in
   * the constructor call.
   */
  @NonNull
  public static RecyclerItemCustomHomeListNewsMultiImageAdsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = IdResources.dividerView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The three image fields come from the adImageOne, adImageTwo and adImageThree ids in that
      // order. If adImageTwo and adImageThree are both absent, only adImageTwo is reported.
      id = IdResources.adImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = IdResources.adImageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = IdResources.adImageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = IdResources.layoutFour;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      LinearLayout layoutTwo = (LinearLayout) rootView;

      // textOne to textThree map to the ids textNineteen, textTwenty and textNine.
      id = IdResources.textNineteen;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = IdResources.textTwenty;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = IdResources.textNine;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListNewsMultiImageAdsBinding((LinearLayout) rootView,
          separatorView, imageOne, imageTwo, imageThree, layoutOne, layoutTwo, textOne, textTwo,
          textThree);
    }
    // Reached only through a break, so id names the lookup that returned null, and getResourceName
    // expands it to the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
