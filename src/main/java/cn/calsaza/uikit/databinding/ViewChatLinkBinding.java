/*
 * Exposes a LinearLayout root via getRoot; declares no inflate or bind methods and no child
 * fields.
 */
package cn.calsaza.uikit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewChatLinkBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
