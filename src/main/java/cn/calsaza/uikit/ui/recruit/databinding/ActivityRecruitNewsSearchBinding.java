/*
 * Binds the news-search screen layout. bind looks up eight required child views under a
 * RelativeLayout root and passes them to the private constructor, which stores them in final
 * public fields. inflate builds the layout from IdResIds.activityRecruitNewsSearch, attaches it to
 * a parent if asked, and then calls bind, so both entry points produce the same checked object.
 * The lookups run in a fixed order. The first one that returns null stops the chain and raises a
 * NullPointerException naming that view's resource.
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

/**
 * Wraps one inflated layout instance. Every public field is final and non-null because bind calls
 * the constructor only after each lookup has succeeded.
 */
public final class ActivityRecruitNewsSearchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConsecutiveScrollView scrollView;

    @NonNull
    public final LoadingFooter footerView;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RecruitJobFairSearchListTitleBar titleBar;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityRecruitNewsSearchBinding(@NonNull RelativeLayout rootView,
                                             @NonNull ConsecutiveScrollView scrollView,
                                             @NonNull LoadingFooter footerView,
                                             @NonNull RecyclerView firstList,
                                             @NonNull RecyclerView secondList,
                                             @NonNull SmartRefreshLayout refreshLayout,
                                             @NonNull TextView titleText,
                                             @NonNull TextView subtitleText,
                                             @NonNull RecruitJobFairSearchListTitleBar titleBar) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.footerView = footerView;
        this.firstList = firstList;
        this.secondList = secondList;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.titleBar = titleBar;
    }

    /**
     * Returns the view that bind received, typed as RelativeLayout because bind has already cast
     * it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecruitNewsSearchBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup fails, control falls out of the
        // nested ifs with id still set to that view, so the error names the first missing one.
        int id;
        id = ViewIds.newsSearchScrollView;
        // findChildViewById searches the root's descendants for the id and returns null when it is
        // absent, and each nested check below depends on that.
        ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView != null) {
            id = ViewIds.newsSearchFooter;
            LoadingFooter footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView != null) {
                id = ViewIds.newsSearchFirstList;
                RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
                if (firstList != null) {
                    id = ViewIds.newsSearchSecondList;
                    RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
                    if (secondList != null) {
                        id = ViewIds.newsSearchRefreshLayout;
                        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                        if (refreshLayout != null) {
                            id = ViewIds.newsSearchTitleText;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = ViewIds.newsSearchSubtitleText;
                                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = ViewIds.newsSearchTitleBar;
                                    RecruitJobFairSearchListTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                                    if (titleBar != null) {
                                        // The cast requires the layout's root to be a
                                        // RelativeLayout, and it runs only after all eight
                                        // children have been found.
                                        return new ActivityRecruitNewsSearchBinding((RelativeLayout) rootView, scrollView, footerView, firstList, secondList, refreshLayout, titleText, subtitleText, titleBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the scroll view and footer are found but the first list is not, id equals
        // ViewIds.newsSearchFirstList here and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityRecruitNewsSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecruitNewsSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the parent supply layout params while attachment stays
        // under the flag. Calling with attachToParent true and a null parent fails at addView.
        View root = inflater.inflate(IdResIds.activityRecruitNewsSearch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind validates the views whether or not the root was attached, so a missing view throws
        // after addView has already run.
        return bind(root);
    }
}
