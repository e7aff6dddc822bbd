/*
 * Implements ViewBinding for a RelativeLayout-rooted layout; getRoot hands back the rootView field
 * and no child views are bound here.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemNewsSvReplyBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
