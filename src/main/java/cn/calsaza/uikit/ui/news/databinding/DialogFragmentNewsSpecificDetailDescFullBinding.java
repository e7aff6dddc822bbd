/*
 * Maps the dialog_fragment_news_specific_detail_desc_full layout onto typed view fields. inflate
 * inflates the layout without attaching, adds it to parent on request, and hands the top view to
 * bind. bind finds the four required children in order and throws with the resource name of the
 * first one absent; otherwise it builds the binding, with the root also serving as container.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

public final class DialogFragmentNewsSpecificDetailDescFullBinding implements ViewBinding {
  @NonNull private final RelativeLayout root;

  @NonNull public final ImageView imageLeft;

  @NonNull public final ImageView imageRight;

  /**
   * The same object as root, since bind takes it from the root view instead of looking it up.
   */
  @NonNull public final RelativeLayout container;

  /**
   * Bound from the id ViewIds.descTitleText, which does not match this field's name.
   */
  @NonNull public final TextView titleText;

  @NonNull public final TextView timeText;

  private DialogFragmentNewsSpecificDetailDescFullBinding(@NonNull RelativeLayout root,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull RelativeLayout container, @NonNull TextView titleText, @NonNull TextView timeText) {
    this.root = root;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.container = container;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentNewsSpecificDetailDescFullBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_fragment_news_specific_detail_desc_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentNewsSpecificDetailDescFullBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id left at that view's id. For example, if both images are
    // found but the descTitleText lookup fails, the message names descTitleText's resource.
    missingId: {
      id = ViewIds.imageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = ViewIds.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the top view is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ViewIds.descTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new DialogFragmentNewsSpecificDetailDescFullBinding((RelativeLayout) rootView,
          imageLeft, imageRight, container, titleText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
