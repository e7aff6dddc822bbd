/*
 * Binds a layout whose whole content is one TextView. bind casts the root and passes it as both
 * the root and viewAllText, so the two fields name the same object and no child lookup happens.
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

public final class ViewTiebaDetailLowerCommentViewAllBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewAllText;

  private ViewTiebaDetailLowerCommentViewAllBinding(@NonNull TextView rootView,
      @NonNull TextView viewAllText) {
    this.rootView = rootView;
    this.viewAllText = viewAllText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaDetailLowerCommentViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.viewTiebaDetailLowerCommentViewAll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailLowerCommentViewAllBinding bind(@NonNull View rootView) {
    // The explicit check gives a null argument an exception with the message "rootView" before the
    // cast. A root that is not a TextView throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView viewAllText = (TextView) rootView;

    return new ViewTiebaDetailLowerCommentViewAllBinding(viewAllText, viewAllText);
  }
}
