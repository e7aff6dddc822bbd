/*
 * Binds a dropdown-menu item with a LinearLayout root, an icon and a text. bind requires menu_icon
 * and then menu_text, throwing with the resource name of the first absent one. The constructor
 * also looks up arrowIcon and label on the root with findViewById. inflate always goes through
 * bind, so both paths enforce the same two required children.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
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

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeSearchDropdownMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView label;

  private RecyclerItemCustomHomeSearchDropdownMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView menuIcon, @NonNull TextView menuText) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuText = menuText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.arrowIcon = rootView.findViewById(R.id.arrowIcon);
    this.label = rootView.findViewById(R.id.label);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeSearchDropdownMenuBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so that a break leaves the failing ID for the error message;
    // if menu_icon is found but menu_text is not, the message names menu_text.
    int id;
    missingId: {
      id = ViewIds.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = ViewIds.menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout for the cast to
      // hold.
      return new RecyclerItemCustomHomeSearchDropdownMenuBinding((LinearLayout) rootView, menuIcon, menuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerItemCustomHomeSearchDropdownMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is not attached here; attachToParent true requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_search_dropdown_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
