/*
 * Binds a layout made of a single FrameLayout, which serves both as the binding's root and as its
 * cardContainer, so bind needs no ID lookups.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resource.LayoutIds;

public final class ViewCustomHomeCommodityGroupCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardContainer;

  private ViewCustomHomeCommodityGroupCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardContainer) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a requested attach is done by the addView call below.
    View root = inflater.inflate(LayoutIds.view_custom_home_commodity_group_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupCardBinding bind(@NonNull View rootView) {
    // Needed because nothing else here dereferences rootView: casting null succeeds, so without
    // this check bind would build a binding holding null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout cardContainer = (FrameLayout) rootView;

    // The same view fills both the root slot and the cardContainer slot.
    return new ViewCustomHomeCommodityGroupCardBinding(cardContainer, cardContainer);
  }
}
