/*
 * Binds a sliding navigation item with a LinearLayout root, an icon image and a label text. bind
 * requires icon_image and then label_text, reuses the root as navLayout, and throws naming the
 * first ID it cannot find. The constructor also fills container, icon and label by findViewById on
 * the root, outside bind's checks.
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

public final class RecyclerItemCustomHomeSlideGroupNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout navLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private RecyclerItemCustomHomeSlideGroupNavBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull LinearLayout navLayout, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.navLayout = navLayout;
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
  public static RecyclerItemCustomHomeSlideGroupNavBinding bind(@NonNull View rootView) {
    // Set before each search so a break leaves the failing ID here; if icon_image is absent,
    // label_text is never searched.
    int id;
    missingId: {
      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root serves as navLayout, so navLayout and getRoot return the same view.
      LinearLayout navLayout = (LinearLayout) rootView;

      id = ViewIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeSlideGroupNavBinding((LinearLayout) rootView, iconImage, navLayout,
          labelText);
    }
    // Only a break reaches this line; the ID becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerItemCustomHomeSlideGroupNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent then adds it explicitly, which requires parent to be
    // non-null.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_slide_group_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
