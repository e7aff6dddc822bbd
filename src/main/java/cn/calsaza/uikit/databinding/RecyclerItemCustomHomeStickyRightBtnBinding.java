/*
 * Binds a sticky button item whose RelativeLayout root contains a single required image. bind
 * looks up only button_image, reuses the root as buttonLayout, and throws naming button_image when
 * it is absent. The constructor then fills container and icon by findViewById on the root.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeStickyRightBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  private RecyclerItemCustomHomeStickyRightBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonImage, @NonNull RelativeLayout buttonLayout) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.buttonLayout = buttonLayout;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.container = rootView.findViewById(R.id.container);
    this.icon = rootView.findViewById(R.id.icon);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeStickyRightBtnBinding bind(@NonNull View rootView) {
    // With only one lookup, the error path can only ever report button_image.
    int id;
    missingId: {
      id = ViewIds.button_image;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      // No search: the root itself is the button layout, and a root of another type throws
      // ClassCastException.
      RelativeLayout buttonLayout = (RelativeLayout) rootView;

      return new RecyclerItemCustomHomeStickyRightBtnBinding((RelativeLayout) rootView, buttonImage,
          buttonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerItemCustomHomeStickyRightBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent below only on request; parent must then
    // be non-null.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_sticky_right_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
