/*
 * Binds a search-bar button item whose RelativeLayout root contains an image, a text and a badge
 * text. inflate creates the tree and calls bind, which looks up button_image, button_text and
 * badge_text in that order. bind throws with the resource name of the first one absent.
 * buttonLayout is the root itself, and the constructor also fills firstText, icon and secondText
 * through findViewById on the root.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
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

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeSearchBarRightBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView secondText;

  private RecyclerItemCustomHomeSearchBarRightBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonImage, @NonNull RelativeLayout buttonLayout, @NonNull TextView buttonText,
      @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.buttonLayout = buttonLayout;
    this.buttonText = buttonText;
    this.badgeText = badgeText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.firstText = rootView.findViewById(R.id.firstText);
    this.icon = rootView.findViewById(R.id.icon);
    this.secondText = rootView.findViewById(R.id.secondText);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeSearchBarRightBtnBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; on a break it still names the failing view, for example
    // ViewIds.badge_text when only the badge is absent.
    int id;
    missingId: {
      id = ViewIds.button_image;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      // The root is reused as buttonLayout, so no child search happens, and a root of another type
      // fails with ClassCastException.
      RelativeLayout buttonLayout = (RelativeLayout) rootView;

      id = ViewIds.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = ViewIds.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeSearchBarRightBtnBinding((RelativeLayout) rootView, buttonImage,
          buttonLayout, buttonText, badgeText);
    }
    // Only the break path reaches this; getResourceName converts the numeric ID into the readable
    // name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerItemCustomHomeSearchBarRightBtnBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout parameters without attaching; the flag below
    // decides attachment and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_search_bar_right_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
