/*
 * Wraps one commodity-group item layout whose root is a RelativeLayout, holding typed references
 * to its image, trapezium tag and two texts. inflate builds the view tree and hands it to bind.
 * bind finds each required child by ID in a fixed order, then either returns a binding or throws
 * naming the first ID it could not find. The root doubles as itemLayout, so getRoot and itemLayout
 * return the same object.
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

import cn.calsaza.uikit.ui.customHome.widget.CHomeCommodityGroupTrapeziumTagView;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commodityImage;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final CHomeCommodityGroupTrapeziumTagView trapeziumTag;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  private RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding(
      @NonNull RelativeLayout rootView, @NonNull ImageView commodityImage, @NonNull RelativeLayout itemLayout,
      @NonNull CHomeCommodityGroupTrapeziumTagView trapeziumTag, @NonNull TextView infoText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.commodityImage = commodityImage;
    this.itemLayout = itemLayout;
    this.trapeziumTag = trapeziumTag;
    this.infoText = infoText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding bind(
      @NonNull View rootView) {
    // Set before each lookup so that, after a break out of the labelled block, it still holds the
    // ID that failed; for example, if the image is found but the tag is not, id ends as
    // ViewIds.trapezium_tag.
    int id;
    missingId: {
      id = ViewIds.commodity_image;
      ImageView commodityImage = ViewBindings.findChildViewById(rootView, id);
      if (commodityImage == null) {
        break missingId;
      }

      // No lookup here: the item layout is the root itself, so a root that is not a RelativeLayout
      // fails with a ClassCastException rather than the missing-ID message.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = ViewIds.trapezium_tag;
      CHomeCommodityGroupTrapeziumTagView trapeziumTag = ViewBindings.findChildViewById(rootView, id);
      if (trapeziumTag == null) {
        break missingId;
      }

      id = ViewIds.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding((RelativeLayout) rootView,
          commodityImage, itemLayout, trapeziumTag, infoText, titleText);
    }
    // Reached only by a break; the numeric ID is turned into its resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so a given parent still supplies layout parameters while
    // attaching stays under this method's control.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_page_commodity_group_style3_two_item, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
