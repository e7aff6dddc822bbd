package cn.calsaza.uikit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Only exposes the root; rootView is never assigned here, so getRoot returns null.
 */
public final class FlipperItemHome6HotSearchBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
