/*
 * Implements the ViewBinding contract by handing back the ImageView held in rootView as this list
 * item's root view.
 */
package cn.calsaza.uikit.ui.shunfengche.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerItemSfcNoteImageBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
