/*
 * Binds a FrameLayout-rooted news row to its divider, cover image and three text views for title,
 * source and time. inflate builds the tree from LayoutIds.recyclerItemNewsSpecificDetailGroupNews
 * and passes the root to bind, which finds each child in a fixed order by its ViewIds constant.
 * bind returns a binding only when all five children are present; otherwise it throws naming the
 * first one missing.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

public final class RecyclerItemNewsSpecificDetailGroupNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view type carrying the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView sourceView;

  @NonNull
  public final TextView timeView;

  private RecyclerItemNewsSpecificDetailGroupNewsBinding(@NonNull FrameLayout rootView,
      @NonNull View divider, @NonNull ImageView coverView, @NonNull TextView titleView,
      @NonNull TextView sourceView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.divider = divider;
    this.coverView = coverView;
    this.titleView = titleView;
    this.sourceView = sourceView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemNewsSpecificDetailGroupNewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives proper layout params without attaching; the
    // manual addView below does that, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recyclerItemNewsSpecificDetailGroupNews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemNewsSpecificDetailGroupNewsBinding bind(@NonNull View rootView) {
    int id;
    // Order is divider, cover, title, source, time; since id is reassigned before every lookup, a
    // layout lacking only timeView reaches the throw with id equal to ViewIds.time, and the
    // message names that resource.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ImageView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.source;
      TextView sourceView = ViewBindings.findChildViewById(rootView, id);
      if (sourceView == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new RecyclerItemNewsSpecificDetailGroupNewsBinding((FrameLayout) rootView, divider,
          coverView, titleView, sourceView, timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
