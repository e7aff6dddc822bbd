/*
 * Binds an item layout whose whole view is an ImageView, returned as the root by getRoot.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemRecruitEnterpriseAlbumBinding implements ViewBinding {
  @NonNull
  private ImageView root;

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }
}
