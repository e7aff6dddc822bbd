/*
 * Binds a card layout made of a banner and a list under a FrameLayout root. inflate builds the
 * view tree from LayoutIds.viewBusinessMineAdvCard and passes it to bind. bind can also be called
 * alone on a view that was inflated elsewhere. bind looks up the two children in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The root also serves as
 * container, so container and getRoot return the same object.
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

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewBusinessMineAdvCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CHomeAdvBannerLayout banner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout container;

  private ViewBusinessMineAdvCardBinding(@NonNull FrameLayout rootView,
      @NonNull CHomeAdvBannerLayout banner, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.banner = banner;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineAdvCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout's own root as the return value, because inflate
    // with true would return the parent and bind would then search the wrong tree.
    View root = inflater.inflate(LayoutIds.viewBusinessMineAdvCard, parent, false);
    // On this branch parent must be non-null because addView is called on it; with false, parent
    // only supplies layout parameters for the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineAdvCardBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the missing ID is reported.
    int id;
    // id is set before each lookup, so a break out of this block leaves id naming the child that
    // was not found.
    missingId: {
      id = ViewIds.advCardBanner;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // the root is not a ViewGroup.
      CHomeAdvBannerLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.advCardRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // container is the root cast, not a looked-up child, so it sets no id and never takes the
      // missing-ID path; a root of another class throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      return new ViewBusinessMineAdvCardBinding((FrameLayout) rootView, banner, recyclerView,
          container);
    }
    // Reached only through a break; for example, if the banner is found but the list is absent, id
    // still holds advCardRecyclerView and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
