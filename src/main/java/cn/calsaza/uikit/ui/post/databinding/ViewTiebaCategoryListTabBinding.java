/*
 * Binds a tab layout with a FrameLayout root holding an icon and a label. inflate creates the tree
 * and passes it to bind, which finds the icon under the tabIcon ID and then the label under
 * tabLabel before constructing the binding.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.resource2.LayoutRes2;

public final class ViewTiebaCategoryListTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ViewTiebaCategoryListTabBinding(@NonNull FrameLayout root, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.root = root;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewTiebaCategoryListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; attaching by hand needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.layoutViewTiebaCategoryListTab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaCategoryListTabBinding bind(@NonNull View rootView) {
    int id;
    // If the icon is missing, the break happens with id still at tabIcon, so the label is never
    // searched and the message names the tabIcon resource.
    missingId: {
      id = ViewIds.tabIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.tabLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ViewTiebaCategoryListTabBinding((FrameLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
