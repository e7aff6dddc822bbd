/*
 * Binds a navigation item whose LinearLayout root holds an icon image and a label text, exposing
 * them as typed fields. bind looks up the two required children, icon_image first and label_text
 * second, and throws on the first one absent. The constructor then fills icon and label with
 * findViewById using the app's R class, and bind does not check those two.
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

public final class RecyclerItemCustomHomePageGroupNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private RecyclerItemCustomHomePageGroupNavBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.icon = rootView.findViewById(R.id.ivIcon);
    this.label = rootView.findViewById(R.id.label);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomePageGroupNavBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the throw after the block reports whichever of
    // the two lookups failed.
    int id;
    missingId: {
      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; this line is reached only once both children
      // are found.
      return new RecyclerItemCustomHomePageGroupNavBinding((LinearLayout) rootView, iconImage, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerItemCustomHomePageGroupNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; attaching, if requested, is done below with addView, and
    // parent must then be non-null.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_page_group_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
