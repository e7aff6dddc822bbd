/*
 * Binds the live job fair search screen. Both inflate overloads end in bind, which requires six
 * children under a RelativeLayout root and hands them to the private constructor. The children are
 * a ConsecutiveScrollView, a LoadingFooter, a RecyclerView, a SmartRefreshLayout, a TextView and a
 * search list title bar. After binding, all six are public final fields and non-null.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public final class ActivityRecruitJobFairLiveSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final LoadingFooter loadingFooter;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Taken in bind from the view with id ViewIds.hintText, so the layout must define that id for
   * this text view.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecruitJobFairSearchListTitleBar titleBar;

  /**
   * Private, so only bind constructs an instance, and only after every lookup returned a view.
   */
  private ActivityRecruitJobFairLiveSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull LoadingFooter loadingFooter,
      @NonNull RecyclerView resultList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView emptyText, @NonNull RecruitJobFairSearchListTitleBar titleBar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.loadingFooter = loadingFooter;
    this.resultList = resultList;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitJobFairLiveSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from its
    // XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitJobFairLiveSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive the root's layout parameters.
    // addView below follows only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(IdResIds.activityRecruitJobFairLiveSearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add, so a missing child raises the exception with the root already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitJobFairLiveSearchBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // Each id is saved before its lookup, so a null result breaks out with that id still set.
        // Views after the first missing one are not checked, and a root that is not a ViewGroup
        // fails at scrollView.
        missingId: {
            id = ViewIds.scrollView;
            ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.loadingFooter;
            LoadingFooter loadingFooter = ViewBindings.findChildViewById(rootView, id);
            if (loadingFooter == null) {
                break missingId;
            }

            id = ViewIds.resultList;
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.hintText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.titleBar;
            RecruitJobFairSearchListTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Casting to RelativeLayout fails with ClassCastException if the layout root is
            // another class.
            return new ActivityRecruitJobFairLiveSearchBinding((RelativeLayout) rootView, scrollView,
                    loadingFooter, resultList, refreshLayout, emptyText, titleBar);
        }
        // getResourceName converts the id to its package:type/entry form for the exception
        // message, and it throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
