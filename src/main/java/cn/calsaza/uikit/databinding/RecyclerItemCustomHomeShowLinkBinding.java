/*
 * Binds a link-display item whose RelativeLayout root holds a link row (text, icon, container)
 * plus title and description texts. bind searches for five required children in order, link_text,
 * link_icon, link_container, desc_text and title_text, and throws naming the first one missing.
 * itemLayout is the root itself rather than a found child. The constructor then fills five further
 * fields, such as actionText, container and linkLayout, with findViewById on the root, and bind
 * does not require them.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class RecyclerItemCustomHomeShowLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final LinearLayout linkContainer;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout linkLayout;

  private RecyclerItemCustomHomeShowLinkBinding(@NonNull RelativeLayout rootView, @NonNull TextView linkText,
      @NonNull ImageView linkIcon, @NonNull LinearLayout linkContainer, @NonNull RelativeLayout itemLayout,
      @NonNull TextView descText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.linkText = linkText;
    this.linkIcon = linkIcon;
    this.linkContainer = linkContainer;
    this.itemLayout = itemLayout;
    this.descText = descText;
    this.titleText = titleText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.actionText = rootView.findViewById(R.id.actionText);
    this.container = rootView.findViewById(R.id.container);
    this.icon = rootView.findViewById(R.id.icon);
    this.subtitleText = rootView.findViewById(R.id.subtitleText);
    this.linkLayout = rootView.findViewById(R.id.linkLayout);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeShowLinkBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the message after the block names the exact failing ID; with
    // link_text and link_icon present but link_container absent, it names link_container, and
    // desc_text is never searched.
    int id;
    missingId: {
      id = ViewIds.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = ViewIds.link_icon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = ViewIds.link_container;
      LinearLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      // Assigned between lookups but needs none: the root is cast directly, and a root of another
      // type throws ClassCastException instead of the missing-ID error.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = ViewIds.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The arguments follow the constructor's order; the root appears twice, as rootView and
      // again as itemLayout.
      return new RecyclerItemCustomHomeShowLinkBinding((RelativeLayout) rootView, linkText, linkIcon,
          linkContainer, itemLayout, descText, titleText);
    }
    // The break path converts the stored numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerItemCustomHomeShowLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout parameters only; attaching happens after inflation and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recycler_item_custom_home_show_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
