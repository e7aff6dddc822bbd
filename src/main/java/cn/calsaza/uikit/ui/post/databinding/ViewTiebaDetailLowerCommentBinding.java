/*
 * Binds the lower-comment layout to its single list and its LinearLayout root. With only one
 * lookup, bind checks it directly and throws with the id's resource name, without a labelled
 * block.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

public final class ViewTiebaDetailLowerCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootView, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private ViewTiebaDetailLowerCommentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaDetailLowerCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own top view, which bind casts; a true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(LayoutRes2.viewTiebaDetailLowerComment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailLowerCommentBinding bind(@NonNull View rootView) {
    int id = ViewIds.lowerCommentRecyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // No lookup is needed, as this is the root itself; the cast fails with ClassCastException if
    // the root is not a LinearLayout.
    LinearLayout contentLayout = (LinearLayout) rootView;

    return new ViewTiebaDetailLowerCommentBinding((LinearLayout) rootView, recyclerView,
        contentLayout);
  }
}
