/*
 * Binds a layout whose root is a LinearLayout to an image view, a text view, and the root itself
 * exposed as contentLayout. inflate inflates the layout and hands it to bind. bind looks up the
 * image first and the text second, and throws a NullPointerException naming the first ID that is
 * missing. The private constructor is called only from bind, so any instance holds both looked-up
 * views.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class DialogFragmentMinePublicAccountCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qrCodeImage;

  /**
   * The same object as rootView; bind casts the root and does not look up a child for this field.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView captionText;

  private DialogFragmentMinePublicAccountCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView qrCodeImage, @NonNull LinearLayout contentLayout,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.qrCodeImage = qrCodeImage;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the parent is used only for layout params, then adds the
   * root itself when attachToParent is true; parent must be non-null then, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static DialogFragmentMinePublicAccountCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_fragment_mine_public_account_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMinePublicAccountCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.public_account_qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      // Taken from the root between the two lookups; a root that is not a LinearLayout throws
      // ClassCastException here before the caption is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.public_account_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new DialogFragmentMinePublicAccountCodeBinding((LinearLayout) rootView, qrCodeImage,
          contentLayout, captionText);
    }
    // If the caption lookup failed, id holds public_account_caption_text, and getResourceName
    // turns it into the name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
