/*
 * Binds the right-presenter layout: a FrameLayout root holding one ImageView, found under
 * ViewIds.image. inflate creates the tree, attaches it only if asked and delegates to bind, whose
 * failure message carries the resource name of the missing id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeCommodityGroupStyle1RightPresenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView image;

  private ViewCustomHomeCommodityGroupStyle1RightPresenterBinding(@NonNull FrameLayout root,
      @NonNull ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Only one lookup runs, so a thrown message can only name ViewIds.image; the root is cast to
   * FrameLayout rather than looked up.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1RightPresenterBinding bind(
      @NonNull View rootView) {
    // On a missing view, break out with its id still held in `id`.
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ViewCustomHomeCommodityGroupStyle1RightPresenterBinding((FrameLayout) rootView,
          image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1RightPresenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added after inflating rather than by the inflater, so a null parent works only
    // while attachToParent is false.
    View root = inflater.inflate(LayoutIds.view_custom_home_commodity_group_style1_right_presenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
