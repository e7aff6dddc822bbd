/*
 * Binds a FrameLayout-rooted layout to its one required TextView child. inflate builds the view
 * tree without attaching it, optionally adds it to the parent, then passes it to bind, which finds
 * the child by Ids.tabText and either builds the binding or throws an error naming the missing
 * resource.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class ViewRecruitHome2TabBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull TextView textView;

  private ViewRecruitHome2TabBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull ViewRecruitHome2TabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards means bind gets the inflated root itself;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(Layouts.viewRecruitHome2Tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ViewRecruitHome2TabBinding bind(@NonNull View rootView) {
    int id;
    // A null child breaks out of this labeled block with id still set to the ID that was searched,
    // so the error below can name it.
    missingId: {
      id = Ids.tabText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new ViewRecruitHome2TabBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
