/*
 * Binds a number area whose root is a RelativeLayout with a number text and a label text. inflate
 * makes the tree and delegates to bind. bind finds numberView then labelView and constructs the
 * binding only when both are present. Otherwise it throws a NullPointerException naming the absent
 * id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemBusinessMineRecruitManagerNumberAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final TextView labelView;

  private RecyclerItemBusinessMineRecruitManagerNumberAreaBinding(
      @NonNull RelativeLayout rootView, @NonNull TextView numberView,
      @NonNull TextView labelView) {
    this.rootView = rootView;
    this.numberView = numberView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBusinessMineRecruitManagerNumberAreaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching happens after,
    // when attachToParent is true, and requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.recruitManagerNumberArea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineRecruitManagerNumberAreaBinding bind(
      @NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // A null lookup breaks out with id still set to that child's id.
    missingId: {
      id = ViewIds.numberView;
      TextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = ViewIds.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Both text views were found. The root must be a RelativeLayout for this cast to pass.
      return new RecyclerItemBusinessMineRecruitManagerNumberAreaBinding((RelativeLayout) rootView,
          numberView, labelView);
    }
    // The message carries the full resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
