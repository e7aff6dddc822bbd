/*
 * Binds a list item whose entire layout is one ImageView. inflate builds the view from the layout
 * resource and passes it to bind, which casts it and stores it both as the root and as advImage.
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

public final class RecyclerItemMineAdvBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull
  public final ImageView advImage;

  private RecyclerItemMineAdvBinding(@NonNull ImageView rootView, @NonNull ImageView advImage) {
    this.rootView = rootView;
    this.advImage = advImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so bind receives the new view itself; attaching is done by hand
    // below, and parent must then be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.recyclerItemMineAdv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineAdvBinding bind(@NonNull View rootView) {
    // Fails early with a named NullPointerException; a root that is not an ImageView fails instead
    // at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView advImage = (ImageView) rootView;

    return new RecyclerItemMineAdvBinding((ImageView) rootView, advImage);
  }
}
