/*
 * Binds a FrameLayout-rooted finance card holding an image, a RelativeLayout, a LinearLayout, a
 * RecyclerView and two text views, all required. inflate builds the tree detached, adds it to
 * parent if asked, and hands it to bind. bind runs six lookups in order within a labeled block.
 * The first null stores its ID and breaks to one shared throw naming that view, and only a
 * complete set reaches the return. The root doubles as the frameLayout field.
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

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewMineFinanceCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not looked up by ID: this is the root FrameLayout, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ViewMineFinanceCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout frameLayout,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.frameLayout = frameLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineFinanceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent shape the layout params, and a true
    // attachToParent needs parent non-null.
    View root = inflater.inflate(LayoutIds.view_mine_finance_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineFinanceCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the first missing view and is assigned on every break path before the throw
    // uses it.
    int id;
    missingId: {
      // Lookups run in this order: image, relative layout, linear layout, recycler view, first
      // text, second text. For example, with the linear layout and second text both absent,
      // finance_linear_layout is reported.
      ImageView imageView = ViewBindings.findChildViewById(rootView, ViewIds.finance_image);
      if (imageView == null) {
        id = ViewIds.finance_image;
        break missingId;
      }

      RelativeLayout relativeLayout =
          ViewBindings.findChildViewById(rootView, ViewIds.finance_relative_layout);
      if (relativeLayout == null) {
        id = ViewIds.finance_relative_layout;
        break missingId;
      }

      LinearLayout linearLayout =
          ViewBindings.findChildViewById(rootView, ViewIds.finance_linear_layout);
      if (linearLayout == null) {
        id = ViewIds.finance_linear_layout;
        break missingId;
      }

      RecyclerView recyclerView =
          ViewBindings.findChildViewById(rootView, ViewIds.finance_recycler_view);
      if (recyclerView == null) {
        id = ViewIds.finance_recycler_view;
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException before either text
      // view is looked up.
      FrameLayout frameLayout = (FrameLayout) rootView;

      TextView firstText = ViewBindings.findChildViewById(rootView, ViewIds.finance_first_text);
      if (firstText == null) {
        id = ViewIds.finance_first_text;
        break missingId;
      }

      TextView secondText = ViewBindings.findChildViewById(rootView, ViewIds.finance_second_text);
      if (secondText == null) {
        id = ViewIds.finance_second_text;
        break missingId;
      }

      // Reached only when all six lookups succeed, and the return skips the shared throw after the
      // block.
      return new ViewMineFinanceCardBinding((FrameLayout) rootView, imageView, relativeLayout,
          linearLayout, recyclerView, frameLayout, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
