/*
 * Binds the tieba tab layout, whose root is a ConsecutiveScrollView holding a GlideRecyclerView.
 * inflate builds the tree and calls bind. bind requires only the recycler view to be found and
 * reuses the root for scrollView, so root and scrollView are the same object.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;

import app.res3.LayoutIds;
import app.res2.ViewIds;

public final class FragmentTiebaTabBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollView root;

  @NonNull
  public final GlideRecyclerView recyclerView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  private FragmentTiebaTabBinding(@NonNull ConsecutiveScrollView root,
      @NonNull GlideRecyclerView recyclerView, @NonNull ConsecutiveScrollView scrollView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConsecutiveScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTiebaTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; when attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(LayoutIds.layoutTiebaTab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTiebaTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.recyclerView;
      GlideRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as scrollView, and a root of any other type throws
      // a ClassCastException.
      ConsecutiveScrollView scrollView = (ConsecutiveScrollView) rootView;

      return new FragmentTiebaTabBinding((ConsecutiveScrollView) rootView, recyclerView,
          scrollView);
    }
    // Reached only when recyclerView is absent, so the message always names ViewIds.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
