/*
 * Binds view_recycle_ad_holder, a FrameLayout root that must contain one RecycleAdsView with id
 * ads_view. inflate builds the tree and calls bind. bind either returns a binding that holds both
 * views or throws NullPointerException naming the missing id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.autoBanner.RecycleAdsView;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewRecycleAdHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecycleAdsView adsView;

  private ViewRecycleAdHolderBinding(@NonNull FrameLayout rootView,
      @NonNull RecycleAdsView adsView) {
    this.rootView = rootView;
    this.adsView = adsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecycleAdHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself is returned; attaching, if asked for,
    // happens next.
    View root = inflater.inflate(LayoutIds.view_recycle_ad_holder, parent, false);
    if (attachToParent) {
      // If parent is null and attachToParent is true, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecycleAdHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = ViewIds.ads_view;
      RecycleAdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a FrameLayout.
      return new ViewRecycleAdHolderBinding((FrameLayout) rootView, adsView);
    }
    // ads_view is the only lookup, so whenever this line runs, id is ads_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
