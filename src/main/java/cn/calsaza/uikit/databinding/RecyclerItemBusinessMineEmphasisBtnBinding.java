/*
 * Binds a layout whose root is a FrameLayout to typed fields. inflate builds the view tree and
 * hands it to bind, and bind looks up four child views by id and stores them with the root in an
 * immutable object. If any of those children is absent, construction stops with an exception that
 * names the missing id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class RecyclerItemBusinessMineEmphasisBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is filled from the lookup for ViewIds.icon, not from an id of its own.
   */
  @NonNull
  public final ImageView iconLeft;

  /**
   * Points to the same object as rootView, because bind fills it by casting the root view itself.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView iconRight;

  private RecyclerItemBusinessMineEmphasisBtnBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconLeft, @NonNull FrameLayout layout, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull ImageView iconRight) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.layout = layout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.iconRight = iconRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot set to false so the returned view is the layout's own root rather
   * than parent. It is added by hand only when attachToParent is true, and that case needs a
   * non-null parent.
   */
  @NonNull
  public static RecyclerItemBusinessMineEmphasisBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerItemBusinessMineEmphasisBtn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineEmphasisBtnBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view in
    // the order icon, primaryText, secondaryText, iconRight.
    missingId: {
      id = ViewIds.icon;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a FrameLayout.
      FrameLayout layout = (FrameLayout) rootView;

      id = ViewIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      return new RecyclerItemBusinessMineEmphasisBtnBinding((FrameLayout) rootView, iconLeft,
          layout, primaryText, secondaryText, iconRight);
    }
    // Turns the numeric id into its resource name so the exception message shows a readable
    // identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
