/*
 * Wraps one inflated list item whose root is a LinearLayout and exposes its child views as final
 * fields. inflate builds the view tree and passes its root to bind. bind finds five required
 * children by ViewIds in a fixed order and only then calls the private constructor, which also
 * looks up two more text views by R ids. A root missing any checked child causes a
 * NullPointerException naming that id, so no binding is built.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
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

public final class RecyclerItemBusinessMineMemberDataStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Stores the five children that bind has already found. countView and subtitleView are looked up
   * here under the root by R ids, not checked in bind.
   */
  private RecyclerItemBusinessMineMemberDataStyle2Binding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull LinearLayout contentLayout, @NonNull TextView titleView,
      @NonNull TextView valueView, @NonNull TextView descView) {
    this.rootView = rootView;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.valueView = valueView;
    this.descView = descView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.countView = rootView.findViewById(R.id.countView);
    this.subtitleView = rootView.findViewById(R.id.subtitleView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout parameters and the call
   * returns the item root that bind needs. Attaching is then done by hand, so parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.memberDataStyle2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle2Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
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

      id = ViewIds.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewIds.descView;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException here.
      return new RecyclerItemBusinessMineMemberDataStyle2Binding((LinearLayout) rootView, divider,
          contentLayout, titleView, valueView, descView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
