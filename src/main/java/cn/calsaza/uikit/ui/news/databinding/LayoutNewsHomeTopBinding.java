/*
 * Maps the divider and RecyclerView of the layout_news_home_top layout onto typed fields. inflate
 * inflates the layout without attaching, adds it to parent on request, and passes the top view to
 * bind. bind looks up both children in order and throws with the resource name of the first one
 * absent.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

public final class LayoutNewsHomeTopBinding implements ViewBinding {
  @NonNull private final FrameLayout root;

  /**
   * Bound from ViewIds.homeTopDivider, and recyclerView from ViewIds.homeTopRecyclerView, so these
   * field names differ from their ids.
   */
  @NonNull public final View divider;

  @NonNull public final RecyclerView recyclerView;

  private LayoutNewsHomeTopBinding(@NonNull FrameLayout root, @NonNull View divider,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.divider = divider;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNewsHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_news_home_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsHomeTopBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A missing divider is reported before the RecyclerView is searched, because break leaves id
    // at the lookup that failed.
    missingId: {
      id = ViewIds.homeTopDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.homeTopRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the top view is a FrameLayout.
      return new LayoutNewsHomeTopBinding((FrameLayout) rootView, divider, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
