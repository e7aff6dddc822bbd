/*
 * Implements ViewBinding for a FrameLayout root; getRoot returns the rootView field directly and
 * performs no view lookup.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentTiebaDetailReplyBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
