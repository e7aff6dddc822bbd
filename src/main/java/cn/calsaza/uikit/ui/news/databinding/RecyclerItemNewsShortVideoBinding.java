/*
 * Implements ViewBinding for a ShadowLayout-rooted layout; getRoot hands back the rootView field
 * and no child views are bound here.
 */
package cn.calsaza.uikit.ui.news.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class RecyclerItemNewsShortVideoBinding implements ViewBinding {
  @NonNull
  private ShadowLayout rootView;

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

}
