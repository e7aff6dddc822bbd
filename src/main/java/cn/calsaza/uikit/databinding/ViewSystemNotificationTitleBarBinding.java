/*
 * Implements ViewBinding by storing one RelativeLayout as the root view; getRoot returns it
 * without any lookup or extra work.
 */
package cn.calsaza.uikit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSystemNotificationTitleBarBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
