/*
 * Wraps a layout whose root is itself a ViewFlipper and exposes it both through getRoot and as the
 * flipper field. inflate builds the layout and passes it to bind, which rejects null and casts the
 * root.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resource.LayoutIds;

public final class ViewHotSearchFlipperBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ViewFlipper flipper;

  private ViewHotSearchFlipperBinding(@NonNull ViewFlipper rootView, @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHotSearchFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params, and attaching is left to the next step.
    View root = inflater.inflate(LayoutIds.view_hot_search_flipper, parent, false);
    // parent must be non-null here, since it is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHotSearchFlipperBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The flipper is the root itself, so a root that is not a ViewFlipper fails this cast.
    ViewFlipper flipper = (ViewFlipper) rootView;

    return new ViewHotSearchFlipperBinding((ViewFlipper) rootView, flipper);
  }
}
