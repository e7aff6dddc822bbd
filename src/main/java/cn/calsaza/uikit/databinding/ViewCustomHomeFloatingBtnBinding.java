/*
 * Binds a floating button layout whose root is a ShadowLayout with one required ImageView child.
 * inflate creates the tree unattached, adds it to parent if asked and calls bind. bind looks up
 * the icon, throws with its resource name if it is absent, and otherwise passes the root twice, as
 * rootView and as shadowButton.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeFloatingBtnBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * The same ShadowLayout object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final ShadowLayout shadowButton;

  private ViewCustomHomeFloatingBtnBinding(@NonNull ShadowLayout rootView, @NonNull ImageView icon,
      @NonNull ShadowLayout shadowButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.shadowButton = shadowButton;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeFloatingBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_custom_home_floating_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeFloatingBtnBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // With only one lookup, the throw below can only name floating_icon; any other failure comes
    // from the root cast as ClassCastException.
    missingId: {
      id = ViewIds.floating_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException before the binding is
      // built.
      ShadowLayout shadowButton = (ShadowLayout) rootView;

      return new ViewCustomHomeFloatingBtnBinding((ShadowLayout) rootView, icon, shadowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
