/*
 * Binds a layout whose top view is a HorizontalScrollView containing a LinearLayout, the only view
 * bind must find by ID; the scroll view itself is reached by a cast, not by a lookup.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewCustomHomeCommodityBusinessMixedGroupBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout linearContent;

  /**
   * Same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  private ViewCustomHomeCommodityBusinessMixedGroupBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout linearContent, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.linearContent = linearContent;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityBusinessMixedGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the addView call below, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.view_custom_home_commodity_business_mixed_group,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeCommodityBusinessMixedGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.linearContent;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      // Cast only after linearContent is found; a root that is not a ViewGroup yields no child, so
      // it is reported as a missing ID rather than failing the cast.
      HorizontalScrollView scrollView = (HorizontalScrollView) rootView;

      return new ViewCustomHomeCommodityBusinessMixedGroupBinding(scrollView, linearContent,
          scrollView);
    }
    // id still holds ViewIds.linearContent here, the only ID this bind checks, and getResourceName
    // renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
