package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

/**
 * Typed handles to the view_mall_third_category layout: a FrameLayout root holding a RecyclerView
 * and the child with id view_shadow. Inflate builds the view tree and hands it to bind, and bind
 * can also be called on a root that already exists. Bind looks up both children and throws if
 * either one is missing, so a binding that exists always has both fields set.
 */
public final class ViewMallThirdCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final View shadowView;

  private ViewMallThirdCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView categoryList, @NonNull View shadowView) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Checks rv_third_category first and view_shadow second. If both are missing, only
   * rv_third_category appears in the message, because the search stops at the first failure.
   */
  @NonNull
  public static ViewMallThirdCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.rv_third_category;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = ViewIds.view_shadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException.
      return new ViewMallThirdCategoryBinding((FrameLayout) rootView, categoryList, shadowView);
    }
    // Resolves the failed id to its resource name so that the NullPointerException message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewMallThirdCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root; attaching is done separately
    // when it is asked for.
    View root = inflater.inflate(LayoutIds.view_mall_third_category, parent, false);
    // A true flag needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
