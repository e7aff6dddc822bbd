/*
 * Typed handles to the views of the view_mall_news_group layout, whose root is a RelativeLayout.
 * Callers either inflate the layout through inflate, which then delegates to bind, or pass an
 * existing root straight to bind. Bind looks up each child by resource id and builds the binding
 * only when all five are found. The resulting fields are final, so a binding always refers to the
 * same views for as long as it lives.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

public final class ViewMallNewsGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final TextView titleText;

  /**
   * Private so that instances come only from bind, which guarantees that every argument has
   * already been checked for null.
   */
  private ViewMallNewsGroupBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
      @NonNull ImageView iconImage, @NonNull ImageView arrowImage, @NonNull RecyclerView newsList,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.newsList = newsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks children up in a fixed order: divider, icon, arrow, list, then title. The first one that
   * is absent stops the search, so only that id is reported even when several are missing.
   */
  @NonNull
  public static ViewMallNewsGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path, while id
    // still holds the id that failed.
    missingId: {
      id = ViewIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.rv_news;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes that the root handed in is a RelativeLayout; any other root type throws
      // ClassCastException at this point.
      return new ViewMallNewsGroupBinding((RelativeLayout) rootView, dividerView, iconImage,
          arrowImage, newsList, titleText);
    }
    // Turns the numeric id into its resource name so that the exception message names the view,
    // for example "Missing required view with ID: " followed by the name of the tv_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewMallNewsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root is returned as is; attaching here would make
    // inflate return the parent rather than the layout root.
    View root = inflater.inflate(LayoutIds.view_mall_news_group, parent, false);
    // A true flag needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
