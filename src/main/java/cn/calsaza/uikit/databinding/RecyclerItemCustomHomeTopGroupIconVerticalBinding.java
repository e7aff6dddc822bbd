/*
 * Binds a vertical top-group icon item built like the horizontal one: a LinearLayout root, a
 * required icon image and label text, and the root reused as iconLayout. bind checks icon_image
 * and then label_text and throws naming the first missing ID. The constructor adds container, icon
 * and label via findViewById on the root.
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

public final class RecyclerItemCustomHomeTopGroupIconVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private RecyclerItemCustomHomeTopGroupIconVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull LinearLayout iconLayout, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.iconLayout = iconLayout;
    this.labelText = labelText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.container = rootView.findViewById(R.id.container);
    this.icon = rootView.findViewById(R.id.icon);
    this.label = rootView.findViewById(R.id.label);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeTopGroupIconVerticalBinding bind(@NonNull View rootView) {
    // Assigned before each lookup; after a break it identifies which lookup returned null,
    // icon_image if the first fails, label_text if only the second does.
    int id;
    missingId: {
      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // iconLayout needs no search since it is the root; the cast throws ClassCastException for a
      // root of another type.
      LinearLayout iconLayout = (LinearLayout) rootView;

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeTopGroupIconVerticalBinding((LinearLayout) rootView, iconImage,
          iconLayout, labelText);
    }
    // The failing numeric ID is resolved to its name so the exception text identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerItemCustomHomeTopGroupIconVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate from attaching; the check below attaches on request and then requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_top_group_icon_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
