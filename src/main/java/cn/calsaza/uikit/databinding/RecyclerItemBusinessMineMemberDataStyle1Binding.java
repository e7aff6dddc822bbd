/*
 * Binds a layout whose root is a LinearLayout and that holds a divider, a container, and title and
 * value texts. inflate creates the view tree and passes it to bind, which finds the four children
 * by id and keeps them with the root in an immutable object. When any child is absent, an
 * exception reports which id was not found.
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

public final class RecyclerItemBusinessMineMemberDataStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any kind of view with the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private RecyclerItemBusinessMineMemberDataStyle1Binding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull LinearLayout container, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.divider = divider;
    this.container = container;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the layout's own root comes back, then adds it to parent
   * only when attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerItemBusinessMineMemberDataStyle1, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle1Binding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup means a break exits with id naming the first missing child,
    // checked in the order divider, container, titleText, valueText. For example, if only
    // titleText is absent, id holds ViewIds.titleText.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a LinearLayout.
      return new RecyclerItemBusinessMineMemberDataStyle1Binding((LinearLayout) rootView, divider,
          container, titleText, valueText);
    }
    // Turns the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
