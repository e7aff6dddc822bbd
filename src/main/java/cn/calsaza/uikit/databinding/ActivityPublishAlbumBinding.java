/*
 * Holds the layout's ScrollView root as its only field and returns it from getRoot.
 */
package cn.calsaza.uikit.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPublishAlbumBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ActivityPublishAlbumBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  /**
   * Typed as ScrollView, so callers can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
