/*
 * Binds a list item whose root is a LinearLayout and whose content container is a FrameLayout.
 * inflate creates the tree and passes the root to bind. bind checks four children (divider,
 * contentLayout, titleView, valueView) in that order before building the object. The first child
 * that is absent stops the search and is reported by resource name in a NullPointerException.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemBusinessMineMemberDataStyle3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private RecyclerItemBusinessMineMemberDataStyle3Binding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull FrameLayout contentLayout, @NonNull TextView titleView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the item root rather than the parent. The root is
    // added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.memberDataStyle3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle3Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id naming the child that
    // failed.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      // The lookup is generic, so the result is typed as FrameLayout here; a view of another class
      // under this id would fail the cast.
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element is one.
      return new RecyclerItemBusinessMineMemberDataStyle3Binding((LinearLayout) rootView, divider,
          contentLayout, titleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
