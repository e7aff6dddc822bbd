/*
 * Binds a RelativeLayout-rooted check-in card with an image, a FrameLayout container and two text
 * views. bind looks them up in a fixed order inside a labeled block. Any miss records its ID and
 * breaks out to a single shared throw, while full success returns from inside the block. The root
 * is exposed both by getRoot and as the layout field.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewMineCheckInCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ViewMineCheckInCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull FrameLayout frameLayout, @NonNull RelativeLayout layout,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.layout = layout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineCheckInCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, which is called directly.
    View root = inflater.inflate(LayoutIds.view_mine_check_in_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineCheckInCardBinding bind(@NonNull View rootView) {
    // Set only on a break path, which is the only way control reaches the throw below.
    int id;
    missingId: {
      ImageView imageView = ViewBindings.findChildViewById(rootView, ViewIds.check_in_image);
      if (imageView == null) {
        id = ViewIds.check_in_image;
        break missingId;
      }

      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, ViewIds.check_in_container);
      if (frameLayout == null) {
        id = ViewIds.check_in_container;
        break missingId;
      }

      // The cast comes between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before the text views are checked.
      RelativeLayout layout = (RelativeLayout) rootView;

      // If both texts are missing, only check_in_first_text is reported, because the search stops
      // at the first miss.
      TextView firstText = ViewBindings.findChildViewById(rootView, ViewIds.check_in_first_text);
      if (firstText == null) {
        id = ViewIds.check_in_first_text;
        break missingId;
      }

      TextView secondText = ViewBindings.findChildViewById(rootView, ViewIds.check_in_second_text);
      if (secondText == null) {
        id = ViewIds.check_in_second_text;
        break missingId;
      }

      return new ViewMineCheckInCardBinding((RelativeLayout) rootView, imageView, frameLayout,
          layout, firstText, secondText);
    }
    // Converts the recorded integer ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
