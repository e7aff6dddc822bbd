/*
 * Binds a category flow item layout whose root is the TextView itself, so label and root refer to
 * one view and no child lookup is needed.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resource2.LayoutRes2;

public final class ViewFlowItemTiebaCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView label;

  private ViewFlowItemTiebaCategoryBinding(@NonNull TextView root, @NonNull TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ViewFlowItemTiebaCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(LayoutRes2.layoutViewFlowItemTiebaCategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlowItemTiebaCategoryBinding bind(@NonNull View rootView) {
    // The explicit null check reports rootView by name; a root that is not a TextView throws
    // ClassCastException in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new ViewFlowItemTiebaCategoryBinding((TextView) rootView, textView);
  }
}
