/*
 * Binds the general labor search layout. inflate parses the layout without a parent, and bind
 * finds the four required children under the root. The private constructor then stores them, so
 * every public field is set once bind returns. Callers either call inflate, or call bind on a view
 * already inflated from the same layout, and that layout's root must be a RelativeLayout.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ditie.portal.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSearchTabSelectionView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSearchTitleBar;

/**
 * Views of the general labor search screen: the keyword bar, the recruitment/job tabs and the
 * pager of the two result lists inside the refresh layout.
 */
public final class ActivityRecruitGeneralLaborSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecruitGeneralLaborSearchTitleBar titleBar;

  @NonNull
  public final RecruitGeneralLaborSearchTabSelectionView tabSelectionView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityRecruitGeneralLaborSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RecruitGeneralLaborSearchTitleBar titleBar,
      @NonNull RecruitGeneralLaborSearchTabSelectionView tabSelectionView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tabSelectionView = tabSelectionView;
    this.refreshLayout = refreshLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitGeneralLaborSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout parameters from the root's layout_*
    // attributes, so whatever later adds the root to a parent supplies them.
    return bind(inflater.inflate(R.layout.activity_recruit_general_labor_search, null, false));
  }

  @NonNull
  public static ActivityRecruitGeneralLaborSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and the break leaves the
    // block, id still names the missing view. Lookups run in field order, so only the first absent
    // view is reported and later ones are never checked.
    missingId: {
      id = R.id.general_labor_search_title_bar;
      RecruitGeneralLaborSearchTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.general_labor_search_tabs;
      RecruitGeneralLaborSearchTabSelectionView tabSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (tabSelectionView == null) {
        break missingId;
      }
      id = R.id.general_labor_search_refresh;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.general_labor_search_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // all four children were found.
      return new ActivityRecruitGeneralLaborSearchBinding((RelativeLayout) rootView, titleBar,
          tabSelectionView, refreshLayout, viewPager);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, a missing
    // pager yields a message ending in the pager id's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
