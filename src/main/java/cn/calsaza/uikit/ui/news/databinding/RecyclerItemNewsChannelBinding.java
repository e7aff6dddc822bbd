/*
 * Implements ViewBinding for a FrameLayout-rooted layout: getRoot returns the rootView field, and
 * no child views are bound.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemNewsChannelBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
