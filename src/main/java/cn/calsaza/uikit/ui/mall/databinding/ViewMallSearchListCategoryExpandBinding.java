package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res3.LayoutIds;
import app.res3.ViewIds;

/**
 * Typed handles to the views of the view_mall_search_list_category_expand layout, whose root is a
 * FrameLayout. Either inflate the layout through inflate, which ends in bind, or call bind on an
 * existing root. Bind resolves the top bar, two RecyclerViews and the view found by view_shadow,
 * and it fails on the first of these that is missing. The root itself is stored twice, as rootView
 * and as contentFrame.
 */
public final class ViewMallSearchListCategoryExpandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView subCategoryList;

  /**
   * Holds the same object as rootView, set from the root in bind rather than found as a child.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Filled from the child with id view_shadow, whatever its concrete View type.
   */
  @NonNull
  public final View emptyView;

  /**
   * Private so that instances come only from bind, which makes sure every view argument is
   * non-null.
   */
  private ViewMallSearchListCategoryExpandBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout topBar, @NonNull RecyclerView categoryList,
      @NonNull RecyclerView subCategoryList, @NonNull FrameLayout contentFrame,
      @NonNull View emptyView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.categoryList = categoryList;
    this.subCategoryList = subCategoryList;
    this.contentFrame = contentFrame;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the layout_top_bar, rv_category, rv_sub_category and view_shadow children in that
   * order. The first one that is absent ends the search and is the one reported.
   */
  @NonNull
  public static ViewMallSearchListCategoryExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.layout_top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = ViewIds.rv_category;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = ViewIds.rv_sub_category;
      RecyclerView subCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryList == null) {
        break missingId;
      }

      // Needs no lookup and no null check, because it is the root cast to FrameLayout; a root of
      // any other type throws ClassCastException here.
      FrameLayout contentFrame = (FrameLayout) rootView;

      // Reassigning id before each lookup keeps the error path reporting the right name, in this
      // case view_shadow if that lookup fails.
      id = ViewIds.view_shadow;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new ViewMallSearchListCategoryExpandBinding((FrameLayout) rootView, topBar,
          categoryList, subCategoryList, contentFrame, emptyView);
    }
    // Builds the message from the resource name of the id that failed, so the exception names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewMallSearchListCategoryExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the call returns the layout root itself and not the parent.
    View root = inflater.inflate(LayoutIds.view_mall_search_list_category_expand, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
