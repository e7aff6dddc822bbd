/*
 * Gives typed access to the views of one layout whose top view is a FrameLayout. inflate builds
 * the view tree, attaches it to the parent if asked, and hands its root to bind. bind looks up ten
 * required descendants by ID in a fixed order, casts the root, and passes everything to the
 * private constructor, which also reads two more IDs through R. If a required view is absent, bind
 * throws, naming the first one it could not find.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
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

public final class ViewCustomHomeBusinessGroupStyle2Binding implements ViewBinding {
  /**
   * Same object as the public root field; bind passes its one cast root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NoTouchViewFlipper flipper;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final LinearGradientPercentView gradientView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView frameContent;

  /**
   * Arguments are positional and several share a type, so swapping two ImageView or TextView
   * arguments at the call in bind still compiles but binds the wrong views.
   */
  private ViewCustomHomeBusinessGroupStyle2Binding(@NonNull FrameLayout rootView,
      @NonNull NoTouchViewFlipper flipper, @NonNull ImageView imageTop,
      @NonNull ImageView imageBottom, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout linearContainer, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout root, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull ImageView titleImage,
      @NonNull LinearGradientPercentView gradientView) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.imageTop = imageTop;
    this.imageBottom = imageBottom;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
    this.recyclerView = recyclerView;
    this.root = root;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.titleImage = titleImage;
    this.gradientView = gradientView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.badgeImage = rootView.findViewById(R.id.badgeImage);
    // View.findViewById, unlike the search in bind, also checks rootView itself, and these IDs
    // come from the R class rather than ViewIds.
    this.frameContent = rootView.findViewById(R.id.frameContent);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params;
    // attaching is done separately below, so the same root reaches bind in both cases.
    View root = inflater.inflate(LayoutIds.view_custom_home_business_group_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle2Binding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup last attempted, so a break out of the block leaves
    // exactly the failing ID for the message below.
    int id;
    missingId: {
      id = ViewIds.flipper;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and gives
      // null when the ID is absent or when rootView is not a ViewGroup.
      NoTouchViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = ViewIds.imageTop;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = ViewIds.imageBottom;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = ViewIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.linearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root needs no lookup; a top view that is not a FrameLayout fails here with
      // ClassCastException rather than with a missing-ID error.
      FrameLayout root = (FrameLayout) rootView;

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.titleImage;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = ViewIds.gradientView;
      LinearGradientPercentView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      return new ViewCustomHomeBusinessGroupStyle2Binding(root, flipper, imageTop, imageBottom,
          frameContainer, linearContainer, recyclerView, root, subtitleText, titleText,
          titleImage, gradientView);
    }
    // getResourceName turns the int ID into its package:type/name text; if imageTop is the first
    // absent view, id still equals ViewIds.imageTop and the message names it. The local missingId
    // does not clash with the same-named label, because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
