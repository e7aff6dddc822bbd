/*
 * Binds a LinearLayout-rooted layout to an avatar image and a name text view. inflate builds the
 * tree from LayoutIds.recyclerItemNewsSpecificDetailGroupName and passes the root to bind, which
 * finds each child by its ViewIds constant and builds the binding or throws naming the missing id.
 */
package cn.calsaza.uikit.ui.news.databinding;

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

import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;

public final class RecyclerItemNewsSpecificDetailGroupNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView nameView;

  private RecyclerItemNewsSpecificDetailGroupNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemNewsSpecificDetailGroupNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; it is attached below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recyclerItemNewsSpecificDetailGroupName, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemNewsSpecificDetailGroupNameBinding bind(@NonNull View rootView) {
    int id;
    // Checks run avatar then name, and id keeps the last id tried, so the exception names the
    // first view that is absent.
    missingId: {
      id = ViewIds.avatar;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast fails.
      return new RecyclerItemNewsSpecificDetailGroupNameBinding((LinearLayout) rootView, avatarView,
          nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
