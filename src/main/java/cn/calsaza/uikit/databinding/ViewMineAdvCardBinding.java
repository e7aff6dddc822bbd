/*
 * Binds a FrameLayout-rooted card holding a banner layout and a RecyclerView, both required.
 * inflate builds the tree without attaching it, adds it to parent if asked, then calls bind. bind
 * looks up each child by ID, throws naming the first one missing, and casts the root. The root is
 * exposed twice, as getRoot and as container.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeAdvBannerLayout;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewMineAdvCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CHomeAdvBannerLayout bannerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout container;

  private ViewMineAdvCardBinding(@NonNull FrameLayout rootView,
      @NonNull CHomeAdvBannerLayout bannerLayout, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineAdvCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation still uses parent for layout params, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_mine_adv_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineAdvCardBinding bind(@NonNull View rootView) {
    // Checked before the RecyclerView, so when both are missing the banner ID is the one reported.
    CHomeAdvBannerLayout bannerLayout =
        ViewBindings.findChildViewById(rootView, ViewIds.adv_banner_layout);
    if (bannerLayout == null) {
      String missingId =
          rootView.getResources().getResourceName(ViewIds.adv_banner_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, ViewIds.adv_recycler_view);
    if (recyclerView == null) {
      String missingId =
          rootView.getResources().getResourceName(ViewIds.adv_recycler_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout fails here with ClassCastException, after both lookups have
    // succeeded.
    FrameLayout container = (FrameLayout) rootView;

    return new ViewMineAdvCardBinding((FrameLayout) rootView, bannerLayout, recyclerView,
        container);
  }
}
