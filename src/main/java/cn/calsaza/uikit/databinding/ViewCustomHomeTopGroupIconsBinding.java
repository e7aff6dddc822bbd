/*
 * Binds the home top icon-group layout, whose root is a RelativeLayout, to typed fields. inflate
 * creates the tree and hands it to bind. bind requires one child RecyclerView, found through
 * IdResources, and reuses the root itself as topMenuContainer. The constructor then resolves
 * container and iconList through R.id lookups on the root.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resource.IdResources;
import resource.LayoutResources;

@SuppressWarnings("all")
public final class ViewCustomHomeTopGroupIconsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView iconRecyclerView;

  @NonNull
  public final RelativeLayout topMenuContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView iconList;

  /**
   * bind passes the same RelativeLayout as both rootView and topMenuContainer. The two later
   * lookups are not checked by bind, and findViewById returns null when an id is not in the tree.
   */
  private ViewCustomHomeTopGroupIconsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView iconRecyclerView, @NonNull RelativeLayout topMenuContainer) {
    this.rootView = rootView;
    this.iconRecyclerView = iconRecyclerView;
    this.topMenuContainer = topMenuContainer;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.container = rootView.findViewById(R.id.container);
    this.iconList = rootView.findViewById(R.id.iconList);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeTopGroupIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false takes layout params from the parent and
    // keeps the tree detached until the next step.
    View root = inflater.inflate(LayoutResources.view_custom_home_top_group_icons, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeTopGroupIconsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // id holds the one id tried, so the exception below names icon_recycler_view when that child
    // is absent.
    missingId: {
      id = IdResources.icon_recycler_view;
      RecyclerView iconRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (iconRecyclerView == null) {
        break missingId;
      }

      // No lookup is needed here because the container is the root itself. The cast throws
      // ClassCastException when the root is not a RelativeLayout.
      RelativeLayout topMenuContainer = (RelativeLayout) rootView;

      return new ViewCustomHomeTopGroupIconsBinding((RelativeLayout) rootView, iconRecyclerView,
          topMenuContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
