/*
 * Binds a layout whose root is itself a TextView, exposed both as the root and as label; bind
 * checks only that the root is non-null and a TextView, since there are no children to find.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeTabLowerCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private RecyclerItemCustomHomeTabLowerCategoryBinding(@NonNull TextView rootView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeTabLowerCategoryBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and produce a binding holding
    // nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // label and rootView are the same object; a root of another view type throws
    // ClassCastException here.
    TextView label = (TextView) rootView;

    return new RecyclerItemCustomHomeTabLowerCategoryBinding((TextView) rootView, label);
  }

  @NonNull
  public static RecyclerItemCustomHomeTabLowerCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_tab_lower_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
