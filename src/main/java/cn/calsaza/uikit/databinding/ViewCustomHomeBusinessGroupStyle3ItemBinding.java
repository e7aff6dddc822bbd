/*
 * Binds a layout whose top view is a RelativeLayout and gives callers typed fields for its views.
 * inflate builds the tree, optionally adds it to the parent, and passes the root to bind. bind
 * checks eleven descendants by ID one after another and gives up at the first one that is absent.
 * Only when all of them are found does the private constructor store them and then fetch three
 * more views through R.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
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

public final class ViewCustomHomeBusinessGroupStyle3ItemBinding implements ViewBinding {
  /**
   * Same object as root; getRoot returns this one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoTouchViewFlipper flipper;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout root;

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
  public final LinearLayout frameOne;

  @NonNull
  public final LinearLayout itemRoot;

  /**
   * Thirteen positional parameters, among them three ImageViews, two TextViews and two
   * FrameLayouts. The order here must match the call in bind, since swapping same-typed arguments
   * still compiles.
   */
  private ViewCustomHomeBusinessGroupStyle3ItemBinding(@NonNull RelativeLayout rootView,
      @NonNull NoTouchViewFlipper flipper, @NonNull ImageView imageTop,
      @NonNull ImageView imageBottom, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout linearContainer,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout root,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ImageView titleImage, @NonNull LinearGradientPercentView gradientView) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.imageTop = imageTop;
    this.imageBottom = imageBottom;
    this.contentFrame = contentFrame;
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
    this.frameOne = rootView.findViewById(R.id.frameOne);
    // findViewById here matches rootView as well as its descendants, so an ID on the top view
    // itself would also be found, which is not so in bind.
    this.itemRoot = rootView.findViewById(R.id.itemRoot);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle3ItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows layout params from a non-null parent;
    // the explicit addView attaches the view when requested, and bind receives the same root
    // either way.
    View root = inflater.inflate(LayoutIds.view_custom_home_business_group_style3_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeBusinessGroupStyle3ItemBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = ViewIds.flipper;
      // Returns null if no descendant of rootView carries this ID; the search does not include
      // rootView itself.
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

      // contentFrame is checked after the two images, so a layout missing both contentFrame and
      // recyclerView is reported as missing contentFrame only.
      id = ViewIds.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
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

      // A top view of any other type throws ClassCastException here instead of the missing-view
      // error.
      RelativeLayout root = (RelativeLayout) rootView;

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

      // root is given twice: once for the private rootView behind getRoot and once for the public
      // root field.
      return new ViewCustomHomeBusinessGroupStyle3ItemBinding(root, flipper, imageTop,
          imageBottom, contentFrame, frameContainer, linearContainer, recyclerView, root,
          subtitleText, titleText, titleImage, gradientView);
    }
    // For example, if flipper, imageTop and imageBottom are found but contentFrame is not, the
    // break leaves id equal to ViewIds.contentFrame. getResourceName then turns it into the
    // package:type/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
