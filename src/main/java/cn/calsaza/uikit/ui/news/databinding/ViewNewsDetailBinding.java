/*
 * Implements ViewBinding for a LinearLayout-rooted layout: getRoot returns the rootView field, and
 * no child views are bound.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewNewsDetailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
