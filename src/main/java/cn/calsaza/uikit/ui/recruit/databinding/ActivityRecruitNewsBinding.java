/*
 * Exposes the views of the recruit news screen as typed final fields on a LinearLayout root.
 * inflate builds the tree and passes it to bind, which finds each child in a fixed order and
 * passes the results to the private constructor. A lookup that returns null stops bind with a
 * NullPointerException that names the missing resource, so a returned binding always has every
 * field set.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsAdsView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsAutoBannerView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsTitleBarView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

/**
 * Each instance wraps one inflated tree, and every field is set once in the constructor.
 */
public final class ActivityRecruitNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final LoadingTextFooter footer;

  @NonNull
  public final ClassicsHeader header;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ConsecutivePager viewPager;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecruitNewsTitleBarView titleBarView;

  @NonNull
  public final RecruitNewsAutoBannerView autoBannerView;

  @NonNull
  public final RecruitNewsAdsView adsView;

  private ActivityRecruitNewsBinding(@NonNull LinearLayout rootView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull LoadingTextFooter footer,
      @NonNull ClassicsHeader header, @NonNull ImageView imageView,
      @NonNull RelativeLayout contentLayout, @NonNull ConsecutivePager viewPager,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
      @NonNull RecruitNewsTitleBarView titleBarView,
      @NonNull RecruitNewsAutoBannerView autoBannerView, @NonNull RecruitNewsAdsView adsView) {
    // Assignments only; every argument has already been checked non-null by bind.
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.footer = footer;
    this.header = header;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.viewPager = viewPager;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.titleBarView = titleBarView;
    this.autoBannerView = autoBannerView;
    this.adsView = adsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, leaving attaching to the explicit addView
    // below.
    View root = inflater.inflate(IdResIds.activity_recruit_news, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitNewsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup breaks out of this block with id naming the missing child. A successful pass
    // returns inside the block, so the throw below runs only on failure.
    missingId: {
      id = ViewIds.scroll_view;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LoadingTextFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.header;
      ClassicsHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ConsecutivePager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The tab_layout id must resolve to the Material TabLayout class, because the found view is
      // assigned to a TabLayout variable.
      id = ViewIds.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The titleBarView field is filled from the title_bar id.
      id = ViewIds.title_bar;
      RecruitNewsTitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = ViewIds.auto_banner_view;
      RecruitNewsAutoBannerView autoBannerView = ViewBindings.findChildViewById(rootView, id);
      if (autoBannerView == null) {
        break missingId;
      }

      id = ViewIds.ads_view;
      RecruitNewsAdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      // Casts the root only after every child was found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityRecruitNewsBinding((LinearLayout) rootView, scrollView, footer, header,
          imageView, contentLayout, viewPager, refreshLayout, tabLayout, titleBarView,
          autoBannerView, adsView);
    }
    // Reports the first missing id in lookup order. For example, if footer and header are both
    // absent, only footer is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
