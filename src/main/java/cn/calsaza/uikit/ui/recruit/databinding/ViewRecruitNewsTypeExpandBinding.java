/*
 * Binds a FrameLayout expand panel that contains a linear layout, a RecyclerView and a plain View
 * held as emptyView. bind finds each one by id and fails with a NullPointerException naming the
 * first absent one. inflate builds the tree unattached, optionally adds it to the parent, and
 * delegates to bind.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitNewsTypeExpandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed only as View, so any widget class in the layout satisfies this lookup.
   */
  @NonNull
  public final View emptyView;

  private ViewRecruitNewsTypeExpandBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout expandLayout, @NonNull RecyclerView recyclerView,
      @NonNull View emptyView) {
    this.rootView = rootView;
    this.expandLayout = expandLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitNewsTypeExpandBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.expandLayout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.emptyView;
      // Unlike the LinearLayout and RecyclerView lookups above, where a different widget class
      // would fail with ClassCastException at assignment, this one can only fail by the id being
      // absent.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the root to be a
      // FrameLayout.
      return new ViewRecruitNewsTypeExpandBinding((FrameLayout) rootView, expandLayout, recyclerView,
          emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewRecruitNewsTypeExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; adding is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(IdResIds.view_recruit_news_type_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
