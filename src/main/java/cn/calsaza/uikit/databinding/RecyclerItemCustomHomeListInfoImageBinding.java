/*
 * Binds a list item whose whole layout is a single ImageView; there are no child lookups, so bind
 * only casts the given root.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeListInfoImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  private RecyclerItemCustomHomeListInfoImageBinding(@NonNull ImageView rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_list_info_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoImageBinding bind(@NonNull View rootView) {
    // With no id lookups to fail first, this check is the only guard: a null root throws here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout's root is an ImageView. image and rootView are
    // then the same object.
    ImageView image = (ImageView) rootView;

    return new RecyclerItemCustomHomeListInfoImageBinding((ImageView) rootView, image);
  }
}
