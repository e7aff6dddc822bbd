/*
 * Binds a list item with a LinearLayout root that shows a title and a digit field. inflate
 * produces the tree and passes it on to bind. bind finds four children in order and passes them to
 * the private constructor. Any absent child ends the search at once with a NullPointerException
 * carrying that id's resource name.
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

public final class RecyclerItemBusinessMineMemberDataStyle4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView digitView;

  private RecyclerItemBusinessMineMemberDataStyle4Binding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull LinearLayout contentLayout, @NonNull TextView titleView,
      @NonNull TextView digitView) {
    this.rootView = rootView;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.digitView = digitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. When attachToParent is true the root is added
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.memberDataStyle4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle4Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // A break from this block leaves id set to the id whose lookup returned null.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The digitView field is filled from the child with the valueView id, so the layout needs no
      // id of its own for the digit text.
      id = ViewIds.valueView;
      TextView digitView = ViewBindings.findChildViewById(rootView, id);
      if (digitView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so the layout's root element must be one.
      return new RecyclerItemBusinessMineMemberDataStyle4Binding((LinearLayout) rootView, divider,
          contentLayout, titleView, digitView);
    }
    // The numeric id is turned into its full resource name so the message says which child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
