/*
 * Binds a layout whose top view is a LinearLayout with descendants including four ViewFlippers,
 * several images, relative and frame containers, six TextViews and four bottom views. inflate
 * produces the tree and forwards its root to bind. bind checks twenty-seven descendants by ID,
 * casts the root, and fails on the first missing one, giving that ID's resource name. The private
 * constructor stores everything in public final fields, then reads two more views through R, and
 * bind never checks those two.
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
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeCommodityGroupStyle1Binding implements ViewBinding {
  /**
   * Same object as root; both come from the single cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewTop;

  @NonNull
  public final ViewFlipper flipperOne;

  @NonNull
  public final ViewFlipper flipperTwo;

  @NonNull
  public final ViewFlipper flipperThree;

  @NonNull
  public final ViewFlipper flipperFour;

  @NonNull
  public final View viewMiddle;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final RelativeLayout relativeOne;

  @NonNull
  public final RelativeLayout relativeTwo;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final LinearLayout linearGroup;

  @NonNull
  public final RelativeLayout relativeThree;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final RelativeLayout relativeFour;

  @NonNull
  public final FrameLayout frameThree;

  /**
   * The top LinearLayout itself, taken by the cast in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * textFive sits before textFour here, matching the order in which bind looks them up and passes
   * them on.
   */
  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final View viewBottomOne;

  @NonNull
  public final View viewBottomTwo;

  @NonNull
  public final View viewBottomThree;

  @NonNull
  public final View viewBottomFour;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final LinearLayout linearTwo;

  /**
   * Twenty-nine positional parameters with runs of the same type: four ViewFlippers, six TextViews
   * and six plain Views. The call in bind must list them in this exact order, since a swap inside
   * such a run compiles and silently binds the wrong view.
   */
  private ViewCustomHomeCommodityGroupStyle1Binding(@NonNull LinearLayout rootView,
      @NonNull View viewTop, @NonNull ViewFlipper flipperOne, @NonNull ViewFlipper flipperTwo,
      @NonNull ViewFlipper flipperThree, @NonNull ViewFlipper flipperFour,
      @NonNull View viewMiddle, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageBottom, @NonNull RelativeLayout relativeOne,
      @NonNull RelativeLayout relativeTwo, @NonNull FrameLayout frameOne,
      @NonNull LinearLayout linearGroup, @NonNull RelativeLayout relativeThree,
      @NonNull FrameLayout frameTwo, @NonNull RelativeLayout relativeFour,
      @NonNull FrameLayout frameThree, @NonNull LinearLayout root, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textFive, @NonNull TextView textFour,
      @NonNull TextView textThree, @NonNull TextView textSix, @NonNull View viewBottomOne,
      @NonNull View viewBottomTwo, @NonNull View viewBottomThree, @NonNull View viewBottomFour) {
    this.rootView = rootView;
    this.viewTop = viewTop;
    this.flipperOne = flipperOne;
    this.flipperTwo = flipperTwo;
    this.flipperThree = flipperThree;
    this.flipperFour = flipperFour;
    this.viewMiddle = viewMiddle;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageBottom = imageBottom;
    this.relativeOne = relativeOne;
    this.relativeTwo = relativeTwo;
    this.frameOne = frameOne;
    this.linearGroup = linearGroup;
    this.relativeThree = relativeThree;
    this.frameTwo = frameTwo;
    this.relativeFour = relativeFour;
    this.frameThree = frameThree;
    this.root = root;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textThree = textThree;
    this.textSix = textSix;
    this.viewBottomOne = viewBottomOne;
    this.viewBottomTwo = viewBottomTwo;
    this.viewBottomThree = viewBottomThree;
    this.viewBottomFour = viewBottomFour;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.imageThree = rootView.findViewById(R.id.imageThree);
    // Both come from View.findViewById on the root, which, unlike bind's child search, also
    // matches the root itself; their IDs come from R rather than ViewIds.
    this.linearTwo = rootView.findViewById(R.id.linearTwo);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so attachment happens only through addView below,
    // while a non-null parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.view_custom_home_commodity_group_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root whether or not it was attached, so both paths go through the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1Binding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the code after the block can report which view was
    // absent.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so when several views are absent
      // only the earliest one is reported.
      id = ViewIds.viewTop;
      // If rootView is not a ViewGroup, findChildViewById finds nothing, so such a root is
      // reported as missing viewTop, the first ID checked.
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = ViewIds.flipperOne;
      // The result is assigned to ViewFlipper, so a different view type under this ID throws
      // ClassCastException rather than taking the missing-ID path.
      ViewFlipper flipperOne = ViewBindings.findChildViewById(rootView, id);
      if (flipperOne == null) {
        break missingId;
      }

      id = ViewIds.flipperTwo;
      ViewFlipper flipperTwo = ViewBindings.findChildViewById(rootView, id);
      if (flipperTwo == null) {
        break missingId;
      }

      id = ViewIds.flipperThree;
      ViewFlipper flipperThree = ViewBindings.findChildViewById(rootView, id);
      if (flipperThree == null) {
        break missingId;
      }

      id = ViewIds.flipperFour;
      ViewFlipper flipperFour = ViewBindings.findChildViewById(rootView, id);
      if (flipperFour == null) {
        break missingId;
      }

      id = ViewIds.viewMiddle;
      View viewMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddle == null) {
        break missingId;
      }

      id = ViewIds.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ViewIds.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ViewIds.imageBottom;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      // The four RelativeLayout lookups are interleaved with the frame and group lookups; their
      // positions matter only for which missing ID gets reported.
      id = ViewIds.relativeOne;
      RelativeLayout relativeOne = ViewBindings.findChildViewById(rootView, id);
      if (relativeOne == null) {
        break missingId;
      }

      id = ViewIds.relativeTwo;
      RelativeLayout relativeTwo = ViewBindings.findChildViewById(rootView, id);
      if (relativeTwo == null) {
        break missingId;
      }

      id = ViewIds.frameOne;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = ViewIds.linearGroup;
      LinearLayout linearGroup = ViewBindings.findChildViewById(rootView, id);
      if (linearGroup == null) {
        break missingId;
      }

      id = ViewIds.relativeThree;
      RelativeLayout relativeThree = ViewBindings.findChildViewById(rootView, id);
      if (relativeThree == null) {
        break missingId;
      }

      id = ViewIds.frameTwo;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = ViewIds.relativeFour;
      RelativeLayout relativeFour = ViewBindings.findChildViewById(rootView, id);
      if (relativeFour == null) {
        break missingId;
      }

      id = ViewIds.frameThree;
      FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      // The cast falls between lookups but depends on none of them; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = ViewIds.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // textFive is looked up before textFour and textThree, so if both textFive and textFour are
      // missing, the message names textFive.
      id = ViewIds.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = ViewIds.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ViewIds.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.textSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      // These four have no typed expectation: any View subclass carrying these IDs satisfies the
      // check.
      id = ViewIds.viewBottomOne;
      View viewBottomOne = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomOne == null) {
        break missingId;
      }

      id = ViewIds.viewBottomTwo;
      View viewBottomTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomTwo == null) {
        break missingId;
      }

      id = ViewIds.viewBottomThree;
      View viewBottomThree = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomThree == null) {
        break missingId;
      }

      id = ViewIds.viewBottomFour;
      View viewBottomFour = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomFour == null) {
        break missingId;
      }

      // root appears twice, filling rootView and the public root field; the other arguments follow
      // the lookup order above.
      return new ViewCustomHomeCommodityGroupStyle1Binding(root, viewTop, flipperOne,
          flipperTwo, flipperThree, flipperFour, viewMiddle, imageOne, imageTwo, imageBottom,
          relativeOne, relativeTwo, frameOne, linearGroup, relativeThree, frameTwo, relativeFour,
          frameThree, root, textOne, textTwo, textFive, textFour, textThree, textSix,
          viewBottomOne, viewBottomTwo, viewBottomThree, viewBottomFour);
    }
    // With every earlier view present and viewBottomFour absent, id is ViewIds.viewBottomFour at
    // the break, and getResourceName gives its package:type/name text for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
