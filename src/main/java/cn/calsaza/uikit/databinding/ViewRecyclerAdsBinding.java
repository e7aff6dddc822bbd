/*
 * Binds view_recycler_ads, a FrameLayout root with a required AutoMaxHeightViewPager
 * (advert_pager) and TabLayout (tab_layout). bind checks those two in order and throws
 * NullPointerException naming the first one missing. Otherwise the constructor stores them and
 * keeps the root a second time as rootLayout. It then looks up contentFrame and pager by R.id with
 * no null check.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import androidx.viewpager.widget.ViewPager;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;

import com.google.android.material.tabs.TabLayout;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public final class ViewRecyclerAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoMaxHeightViewPager advertPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final AutoMaxHeightViewPager pager;

  private ViewRecyclerAdsBinding(@NonNull FrameLayout rootView,
      @NonNull AutoMaxHeightViewPager advertPager, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.advertPager = advertPager;
    this.tabLayout = tabLayout;
    this.rootLayout = rootLayout;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.contentFrame = rootView.findViewById(R.id.contentFrame);
    this.pager = rootView.findViewById(R.id.pager);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecyclerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself is returned; attaching, if asked for,
    // happens next.
    View root = inflater.inflate(LayoutIds.view_recycler_ads, parent, false);
    if (attachToParent) {
      // If parent is null and attachToParent is true, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyclerAdsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = ViewIds.advert_pager;
      AutoMaxHeightViewPager advertPager = ViewBindings.findChildViewById(rootView, id);
      if (advertPager == null) {
        break missingId;
      }

      // Reached only if advert_pager was found. If tab_layout is then missing, the block is left
      // with id set to tab_layout, and the message names it.
      id = ViewIds.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a wrong root type
      // would throw ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ViewRecyclerAdsBinding((FrameLayout) rootView, advertPager, tabLayout, rootLayout);
    }
    // id holds whichever of advert_pager or tab_layout failed, expanded by getResourceName into
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
