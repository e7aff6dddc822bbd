/*
 * Binds a LinearLayout list item with a number and a label. inflate inflates the layout detached,
 * adds it to parent when asked, and calls bind. bind looks up both children and returns the
 * binding only when both exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemMineMemberNumberInfoStyle4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView label;

  private RecyclerItemMineMemberNumberInfoStyle4Binding(@NonNull LinearLayout rootView,
      @NonNull TextView number, @NonNull TextView label) {
    this.rootView = rootView;
    this.number = number;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineMemberNumberInfoStyle4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.recyclerItemMineMemberNumberInfoStyle4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineMemberNumberInfoStyle4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // number comes from the memberNumber id and label from memberLabel; a missing number stops
      // the search before memberLabel is tried.
      id = ViewIds.memberNumber;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = ViewIds.memberLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException at this cast.
      return new RecyclerItemMineMemberNumberInfoStyle4Binding((LinearLayout) rootView, number,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
