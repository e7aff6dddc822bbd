/*
 * Binds a FrameLayout list item showing a number and a label above a divider view. inflate
 * inflates the layout detached, adds it to parent when attachToParent is set, and passes it to
 * bind. bind finds the three children in turn and builds the binding only when all exist,
 * otherwise it throws naming the missing id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemMineMemberNumberInfoStyle1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView label;

  private RecyclerItemMineMemberNumberInfoStyle1Binding(@NonNull FrameLayout rootView,
      @NonNull View divider, @NonNull TextView number, @NonNull TextView label) {
    this.rootView = rootView;
    this.divider = divider;
    this.number = number;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineMemberNumberInfoStyle1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.recyclerItemMineMemberNumberInfoStyle1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineMemberNumberInfoStyle1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched in the order divider, number, label; id keeps the last one tried, so if divider
      // and number exist but label does not, the message names the label resource.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another type throws ClassCastException here.
      return new RecyclerItemMineMemberNumberInfoStyle1Binding((FrameLayout) rootView, divider,
          number, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
