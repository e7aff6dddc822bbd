/*
 * Binds a RecyclerView item layout whose root is a RelativeLayout holding an icon and two text
 * labels. inflate builds the view tree from the layout resource and hands it to bind. bind looks
 * up each child by id and fails fast with a NullPointerException naming the first id it cannot
 * find. The root doubles as the container field, so container and getRoot return the same object.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemMineMemberTopSetBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  private RecyclerItemMineMemberTopSetBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull RelativeLayout container, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineMemberTopSetBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from parent
    // without attaching the view. When attachToParent is true, parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(LayoutIds.recycler_item_mine_member_top_set_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineMemberTopSetBtnBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break the message names exactly the missing
    // view. For example, if icon is found but top_set_label is not, the break leaves id at
    // ViewIds.top_set_label.
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root itself serves as container, so no lookup is needed; a root of another type throws
      // ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ViewIds.top_set_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.top_set_sub_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new RecyclerItemMineMemberTopSetBtnBinding((RelativeLayout) rootView, icon, container,
          firstLabel, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
