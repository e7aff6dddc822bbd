/*
 * Binds the banner layout's views to typed fields. inflate builds the view tree using the parent's
 * layout params, then bind finds the tab layout and pager by id and wraps them together with the
 * root. If a child is missing, bind throws a NullPointerException naming that resource, so callers
 * get either a fully filled binding or none.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

public final class ViewRecruitNewsAutoBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ScrollViewPager viewPager;

  /**
   * Holds the same object as the root view, cast to FrameLayout; it is not a separate child of the
   * layout.
   */
  @NonNull
  public final FrameLayout container;

  private ViewRecruitNewsAutoBannerBinding(@NonNull FrameLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ScrollViewPager viewPager,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitNewsAutoBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, so a layout that lacks both children reports the tab layout's
      // id.
      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root doubles as the container, so a root that is not a FrameLayout fails here with
      // ClassCastException rather than with the missing-view message.
      FrameLayout container = (FrameLayout) rootView;

      return new ViewRecruitNewsAutoBannerBinding((FrameLayout) rootView, tabLayout, viewPager,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewRecruitNewsAutoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params, and the returned view is the
    // inflated root that bind expects; addView below does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(IdResIds.view_recruit_news_auto_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
