/*
 * Binds the half-width commodity flipper item: a RelativeLayout root holding one image and four
 * text views. inflate creates the tree and passes it to bind, which looks the children up in a
 * fixed order (image first, then first to fourth text) and stops at the first one that is absent.
 * The same root object backs both getRoot and contentLayout, and every field is final, so a
 * binding keeps the views that bind found.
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

public final class FlipperItemCustomHomeMarketingCommodityHalf1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  private FlipperItemCustomHomeMarketingCommodityHalf1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView firstText,
      @NonNull ImageView imageView, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.imageView = imageView;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityHalf1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item's own root, which bind needs; attaching, when
    // asked for, is done separately by addView.
    View root = inflater.inflate(LayoutIds.flipper_item_custom_home_marketing_commodity_half1,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityHalf1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.commodity_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast runs only after the image lookup succeeds, so a layout lacking commodity_image
      // reports that id before a non-RelativeLayout root could throw ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;
      id = ViewIds.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Example: if the first three texts exist but fourth_text does not, id holds fourth_text
      // when the block is left, and that name goes into the exception message.
      id = ViewIds.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Arguments follow the private constructor's order, not the lookup order: imageView sits
      // between firstText and secondText.
      return new FlipperItemCustomHomeMarketingCommodityHalf1Binding(contentLayout,
          contentLayout, firstText, imageView, secondText, thirdText, fourthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
