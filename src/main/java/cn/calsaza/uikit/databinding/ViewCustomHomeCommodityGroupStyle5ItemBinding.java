/*
 * Binds one inflated item layout to typed view fields, with a RelativeLayout as the root. It looks
 * up the same ids as ViewCustomHomeCommodityGroupStyle4Binding plus content_frame, eleven in all.
 * inflate creates the tree without attaching it, adds it to parent on request and then calls bind.
 * bind checks each id in order, throws on the first one that is absent, and otherwise builds the
 * binding from the found views and the cast root.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.gradient.LinearGradientPercentView;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchViewFlipper;

import app.resource.ViewIds;
import app.resource.LayoutIds;

/**
 * The constructor is private and called only from bind, so every public field is filled with a
 * view that bind found or with the root itself.
 */
public final class ViewCustomHomeCommodityGroupStyle5ItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoTouchViewFlipper flipper;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * frameOne holds the view with id content_frame and frameTwo the one with id frame_container;
   * the field order follows the lookup order in bind.
   */
  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, taken from the one cast of the root in bind.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearGradientPercentView gradientView;

  private ViewCustomHomeCommodityGroupStyle5ItemBinding(@NonNull RelativeLayout rootView,
      @NonNull NoTouchViewFlipper flipper, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
      @NonNull LinearLayout linearContainer, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootLayout, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageView thirdImage, @NonNull LinearGradientPercentView gradientView) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.linearContainer = linearContainer;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thirdImage = thirdImage;
    this.gradientView = gradientView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle5ItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always creates the tree unattached so that it returns the item's own root for bind;
    // attaching is done afterwards with addView.
    View root = inflater.inflate(LayoutIds.view_custom_home_commodity_group_style5_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle5ItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Leaving this block skips the return and lands on the throw. For example, if view_flipper,
    // image and extra_image are found but content_frame is absent, id is ViewIds.content_frame
    // when the message is built.
    missingId: {
      id = ViewIds.view_flipper;
      // Only descendants of the root are searched, and the found view is cast to
      // NoTouchViewFlipper on assignment, so a different view class under this id ends in
      // ClassCastException.
      NoTouchViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.extra_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.content_frame;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = ViewIds.frame_container;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = ViewIds.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up; a layout whose root is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.trailing_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ViewIds.gradient_view;
      LinearGradientPercentView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return a view; the root is cast again for the
      // rootView parameter, to the same type as rootLayout.
      return new ViewCustomHomeCommodityGroupStyle5ItemBinding((RelativeLayout) rootView, flipper,
          firstImage, secondImage, frameOne, frameTwo, linearContainer, recyclerView, rootLayout,
          titleText, subtitleText, thirdImage, gradientView);
    }
    // Converts the failing numeric id into its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
