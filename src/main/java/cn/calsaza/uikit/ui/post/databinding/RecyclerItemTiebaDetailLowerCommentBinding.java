/*
 * Binds a lower-comment list row whose whole layout is a single TextView; root and textView both
 * refer to that one view.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res3.LayoutIds;

public final class RecyclerItemTiebaDetailLowerCommentBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView textView;

  private RecyclerItemTiebaDetailLowerCommentBinding(@NonNull TextView root,
      @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerItemTiebaDetailLowerCommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attaching is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.layoutTiebaDetailLowerComment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaDetailLowerCommentBinding bind(@NonNull View rootView) {
    // Without this check, a null rootView would pass the cast below and produce a binding holding
    // nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws a ClassCastException here rather than a missing-view
    // message.
    TextView textView = (TextView) rootView;

    return new RecyclerItemTiebaDetailLowerCommentBinding((TextView) rootView, textView);
  }
}
