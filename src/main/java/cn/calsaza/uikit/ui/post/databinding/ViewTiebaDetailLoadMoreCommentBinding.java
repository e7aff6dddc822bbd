/*
 * Binds the load-more row. inflate builds the layout, and bind finds a divider and a text view
 * under the FrameLayout root, checking them in that order. If one is absent, bind throws with the
 * resource name of the first one missing.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

public final class ViewTiebaDetailLoadMoreCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget under ViewIds.divider is accepted without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView textView;

  private ViewTiebaDetailLoadMoreCommentBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.divider = divider;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaDetailLoadMoreCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent with attachToRoot false so that the FrameLayout itself comes
    // back for bind to cast; addView afterwards needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.viewTiebaDetailLoadMoreComment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailLoadMoreCommentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The field textView is bound from ViewIds.loadMoreText.
      id = ViewIds.loadMoreText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new ViewTiebaDetailLoadMoreCommentBinding((FrameLayout) rootView, divider, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
