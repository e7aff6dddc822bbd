/*
 * Binds one inflated layout to typed view fields so callers can reach its children without their
 * own lookups. inflate builds the tree against parent without attaching it, adds it to parent only
 * when asked, and passes the root to bind. bind looks up ten required children by id in a fixed
 * order and stops at the first one that is absent, throwing with that id's resource name. When all
 * ten are present, it casts the root to FrameLayout and passes everything to the private
 * constructor, which only stores the references.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Instances come only from bind through the private constructor, so each field refers to a view
 * that existed under the root when bind ran.
 */
public final class ViewCustomHomeCommodityGroupStyle4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NoTouchViewFlipper flipper;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView: bind casts the root once and passes it into both parameters.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LinearGradientPercentView gradientView;

  private ViewCustomHomeCommodityGroupStyle4Binding(@NonNull FrameLayout rootView,
      @NonNull NoTouchViewFlipper flipper, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout linearContainer, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout rootFrame, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageView thirdImage, @NonNull LinearGradientPercentView gradientView) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
    this.recyclerView = recyclerView;
    this.rootFrame = rootFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thirdImage = thirdImage;
    this.gradientView = gradientView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, and inflate returns the layout's own
    // root; with true it would return parent, and bind would then search parent instead.
    View root = inflater.inflate(LayoutIds.view_custom_home_commodity_group_style4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout lacking a required child throws only after it has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle4Binding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw below with id still set to the failing id: if the
    // flipper is found but the image is not, id equals ViewIds.image and the message names that
    // resource.
    missingId: {
      id = ViewIds.view_flipper;
      // findChildViewById searches the children of the root, not the root itself; the result is
      // cast to the variable's type, so a view with this id but another class throws
      // ClassCastException instead of the message below.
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

      id = ViewIds.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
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

      // The root needs no lookup; this cast throws ClassCastException, not the missing-view
      // message, when the layout's root is not a FrameLayout.
      FrameLayout rootFrame = (FrameLayout) rootView;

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

      return new ViewCustomHomeCommodityGroupStyle4Binding((FrameLayout) rootView, flipper,
          firstImage, secondImage, frameContainer, linearContainer, recyclerView, rootFrame,
          titleText, subtitleText, thirdImage, gradientView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
