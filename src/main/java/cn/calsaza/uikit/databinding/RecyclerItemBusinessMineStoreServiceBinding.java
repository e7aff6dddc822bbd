/*
 * Binds a store service row whose LinearLayout root doubles as its service layout. bind checks
 * only iconView and titleView. The private constructor adds contentLayout and labelView by direct
 * R id lookups under the root. inflate creates the tree and passes it to bind. A missing icon or
 * title gives a NullPointerException naming that id.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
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

public final class RecyclerItemBusinessMineStoreServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout serviceLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView labelView;

  /**
   * Receives the root twice, as rootView and as serviceLayout. contentLayout and labelView are
   * searched for here under the root and are not part of bind's checks.
   */
  private RecyclerItemBusinessMineStoreServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconView, @NonNull LinearLayout serviceLayout,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.serviceLayout = serviceLayout;
    this.titleView = titleView;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.contentLayout = rootView.findViewById(R.id.contentLayout);
    this.labelView = rootView.findViewById(R.id.labelView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBusinessMineStoreServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false. Attaching follows by hand
    // and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.storeService, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineStoreServiceBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // id tracks the lookup in progress, so after a break it names the child that was not found.
    missingId: {
      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root view itself also serves as the service layout.
      LinearLayout serviceLayout = (LinearLayout) rootView;

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Passing serviceLayout in both positions makes getRoot() and the serviceLayout field return
      // the same view.
      return new RecyclerItemBusinessMineStoreServiceBinding(serviceLayout, iconView,
          serviceLayout, titleView);
    }
    // The failed id becomes its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
