/*
 * Binds a horizontal top-group icon item: a LinearLayout root with an icon image and a label text.
 * bind requires icon_image and then label_text, and throws with the resource name of the first
 * absent one. It passes the root twice, as rootView and as iconLayout. The constructor then fills
 * container, icon and label by findViewById on the root without bind checking them.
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

public final class RecyclerItemCustomHomeTopGroupIconHorizontalBinding implements ViewBinding {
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

  private RecyclerItemCustomHomeTopGroupIconHorizontalBinding(@NonNull LinearLayout rootView,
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
  public static RecyclerItemCustomHomeTopGroupIconHorizontalBinding bind(@NonNull View rootView) {
    // Carries the ID of the current lookup out of the labelled block; with icon_image found but
    // label_text missing, the message names label_text.
    int id;
    missingId: {
      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is reused rather than a found child, so a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout iconLayout = (LinearLayout) rootView;

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeTopGroupIconHorizontalBinding((LinearLayout) rootView, iconImage,
          iconLayout, labelText);
    }
    // Reached only by a break; getResourceName gives the readable ID name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerItemCustomHomeTopGroupIconHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only lends layout parameters; adding to parent when asked
    // needs it non-null.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_top_group_icon_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
