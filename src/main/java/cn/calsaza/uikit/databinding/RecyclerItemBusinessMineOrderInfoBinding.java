/*
 * Binds a list item with a LinearLayout root that holds an icon, a title and an order value text.
 * inflate inflates without attaching, optionally adds the root to the parent and then calls bind.
 * bind resolves the three children in order and throws a NullPointerException naming the first
 * absent id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemBusinessMineOrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView orderValueView;

  private RecyclerItemBusinessMineOrderInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView orderValueView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.orderValueView = orderValueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBusinessMineOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here. Adding to it is done separately and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.orderInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineOrderInfoBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // id is updated before each lookup, so after a break it always names the child that came back
    // null.
    missingId: {
      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.orderValueView;
      TextView orderValueView = ViewBindings.findChildViewById(rootView, id);
      if (orderValueView == null) {
        break missingId;
      }

      // Only reached when all three children were found. The root must be a LinearLayout for this
      // cast.
      return new RecyclerItemBusinessMineOrderInfoBinding((LinearLayout) rootView, iconView,
          titleView, orderValueView);
    }
    // Converts the id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
