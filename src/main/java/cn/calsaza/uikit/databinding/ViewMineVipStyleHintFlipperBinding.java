/*
 * Wraps a layout whose root is itself a ViewFlipper. inflate inflates the layout and optionally
 * adds it to the parent, then bind casts that root and stores the same object as both rootView and
 * flipper, with no child lookups.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import resource.LayoutResources;

public final class ViewMineVipStyleHintFlipperBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ViewFlipper flipper;

  private ViewMineVipStyleHintFlipperBinding(@NonNull ViewFlipper rootView,
      @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineVipStyleHintFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.view_mine_vip_style_hint_flipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only null is rejected up front. A root of any other type fails the cast with
   * ClassCastException. flipper is always the root itself, never a child.
   */
  @NonNull
  public static ViewMineVipStyleHintFlipperBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewMineVipStyleHintFlipperBinding((ViewFlipper) rootView, (ViewFlipper) rootView);
  }
}
