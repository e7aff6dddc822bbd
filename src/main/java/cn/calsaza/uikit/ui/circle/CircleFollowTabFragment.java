/*
 * Shows a paged feed of circle dynamics on the follow tab. When a session user is present it
 * requests followed-user items; otherwise, or after an empty or failed first followed page, it
 * requests unfollowed items and shows the title and hint. setupView fetches the circle config,
 * then binds views and starts the first load through onReloadData, refreshData and loadPage,
 * whichever way the config call ends. Both feed requests report back through applyPageResult or
 * finishPageLoad, which advance the page counter and settle the refresh footer. homeFragment must
 * be set before the first load, because both requests read its longitude and latitude.
 */
package cn.calsaza.uikit.ui.circle;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.remote.CircleService;
import app.res3.LayoutIds;
import app.res.ids.ViewIds;
import app.util.DensityUtil;
import app.util.UserSessionManager;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.circle.widget.CircleDynamicsLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ResultCallback;

public class CircleFollowTabFragment extends BaseTabFragment {

    private TextView titleText;
    private TextView hintText;
    private CircleDynamicsLayout dynamicsLayout;
    private SmartRefreshLayout refreshLayout;

    private CircleHomeFragment homeFragment;

    private CircleService clientFactory;
    private CircleConfigResp circleConfig;

    private ConsecutiveScrollView scrollView;
    private Space spacerView;

    private String cachedUserKey;

    /**
     * Written on every scroll event and mirrored to the home fragment's back-to-top button.
     */
    private boolean scrolledPastThreshold = false;
    /**
     * Starts true. It is cleared when the first followed page is empty or fails, and refreshData
     * sets it again from the session.
     */
    private boolean loggedIn = true;
    /**
     * Used as the adapter's hot value unless a non-null config response supplies its own.
     */
    private int hotValue = 100000;

    private Context context;

    /**
     * Only scrollY is compared. For example, with a threshold of 1100 px, a scrollY of 1200 shows
     * back-to-top and 1100 hides it.
     */
    private void onScrollChanged(int threshold, View view, int scrollY, int oldScrollY, int scrollState) {
        scrolledPastThreshold = scrollY > threshold;
        if (homeFragment == null) {
            return;
        }
        homeFragment.setBackToTopVisible(scrolledPastThreshold);
    }

    /**
     * Does nothing until initViews has bound the scroll view.
     */
    void scrollToTop() {
        ConsecutiveScrollerLayout scrollerLayout = scrollView;
        if (scrollerLayout != null) {
            scrollerLayout.scrollToChild(spacerView);
        }
    }

    /**
     * Ends a load that produced no data. It clears the list flag using the same page-1 test as
     * applyPageResult, so a failure on the first page and on a later page are handled alike.
     */
    private void finishPageLoad(CircleDynamicsLayout _dynamicsLayout) {
        refreshLayout.finishLoadMore(false);
        if (_dynamicsLayout.getCurrentPage() == 1) {
            _dynamicsLayout.updateList(true, null);
        } else {
            _dynamicsLayout.updateList(false, null);
        }
    }

    /**
     * Takes the page number from the server and keeps the local one when page info is missing.
     * More pages are allowed only while current < total. For example, current 2 of 3 updates the
     * list, moves the counter to 3 and keeps load-more open. Current 3 of 3 marks no more data.
     */
    private void applyPageResult(PageCircleDynamicInfoResp resp, CircleDynamicsLayout layout) {
        if (resp == null) {
            finishPageLoad(layout);
            return;
        }

        PageInfoResp pageInfo = resp.getPageInfo();
        layout.setCurrentPage(pageInfo == null ? layout.getCurrentPage() : pageInfo.getCurrentPage());
        layout.setLoadMore(pageInfo != null && layout.getCurrentPage() < pageInfo.getTotalPage());

        if (layout.getCurrentPage() == 1) {
            layout.updateList(true, resp.getDynamicList());
        } else {
            layout.updateList(false, resp.getDynamicList());
        }

        // The counter is advanced only after updateList, so the page-1 test above still sees the
        // page just received. The next loadPage then requests the following page.
        if (layout.isLoadMore()) {
            layout.setCurrentPage(layout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Needs context from onCreate and the config and service set by setupView. dynamicsLayout gets
     * its config and service before the adapter is set up.
     */
    private void initViews(View rootView) {
        titleText = rootView.findViewById(ViewIds.titleText);
        hintText = rootView.findViewById(ViewIds.hintText);
        spacerView = rootView.findViewById(ViewIds.topSpace);

        // Converted once; the lambda below captures the pixel value.
        int thresholdPx = DensityUtil.dpToPx(context, 410.0F);
        scrollView = rootView.findViewById(ViewIds.scrollView);
        scrollView.setOnVerticalScrollChangeListener((view, scrollY, oldScrollY, scrollState) ->
                onScrollChanged(thresholdPx, view, scrollY, oldScrollY, scrollState));

        dynamicsLayout = rootView.findViewById(ViewIds.dynamicsLayout);
        dynamicsLayout.setPossessFragment(this);
        dynamicsLayout.setCircleConfigResp(circleConfig);
        dynamicsLayout.setCircleClientFactory(clientFactory);

        if (getActivity() != null) {
            // The static screen width is used only when the fragment is attached to an activity.
            dynamicsLayout.setWindowWidth(BaseActivity.screenWidth);
        }
        dynamicsLayout.setupAdapter(2, hotValue);

        refreshLayout = rootView.findViewById(ViewIds.refreshLayout);
        // Load-more goes through loadPage only while the layout reports more pages. Refresh
        // finishes at once without waiting for the network reply; the reply later settles the
        // load-more footer.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (dynamicsLayout.isLoadMore()) {
                    loadPage(dynamicsLayout);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                dynamicsLayout.resetPaging();
                refreshData(dynamicsLayout);
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Sends the layout's current page with the home fragment's coordinates.
     */
    private void loadLoggedInPage(CircleDynamicsLayout layout) {
        clientFactory.fetchFollowDynamics(layout.getCurrentPage(), homeFragment.longitude, homeFragment.latitude, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCircleDynamicInfoResp resp) {
                // A first page with zero followed items switches this tab to guest mode for later
                // loads too, until refreshData re-reads the session; a missing body or page info
                // is left to applyPageResult.
                if (resp != null && resp.getPageInfo() != null
                        && resp.getPageInfo().getTotalCount() == 0 && layout.getCurrentPage() == 1) {
                    loggedIn = false;
                    loadGuestPage(layout);
                    return;
                }
                // Followed items are showing, so the title and hint are hidden.
                setTabVisible(false);
                applyPageResult(resp, layout);
            }

            @Override
            public void onFail(ApiError error) {
                if (layout.getCurrentPage() == 1) {
                    loggedIn = false;
                    loadGuestPage(layout);
                } else {
                    finishPageLoad(layout);
                }
                // On a failed first page the guest request's own callback settles the list
                // afterwards.
            }
        });
    }

    /**
     * Chooses the followed or guest feed from loggedIn, which refreshData and the first-page
     * fallbacks set.
     */
    private void loadPage(CircleDynamicsLayout layout) {
        if (loggedIn) {
            loadLoggedInPage(layout);
        } else {
            loadGuestPage(layout);
        }
    }

    /**
     * Shows the title and hint on success; a failure only settles the list.
     */
    private void loadGuestPage(CircleDynamicsLayout layout) {
        clientFactory.fetchUnfollowDynamics(layout.getCurrentPage(), homeFragment.longitude, homeFragment.latitude, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCircleDynamicInfoResp resp) {
                setTabVisible(true);
                applyPageResult(resp, layout);
            }

            @Override
            public void onFail(ApiError error) {
                finishPageLoad(layout);
            }
        });
    }

    /**
     * The arguments bundle is always empty.
     */
    public static CircleFollowTabFragment newInstance() {
        Bundle args = new Bundle();
        CircleFollowTabFragment fragment = new CircleFollowTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onReloadData() {
        // A full reload always restarts paging from the beginning.
        refreshData(dynamicsLayout);
    }

    @Override
    protected void onReloadView() {

    }

    /**
     * Resets paging, then re-reads the session user and replaces the service when the user
     * changed. For example, a cached "u1" with current "u2" gives a new service, caches "u2" and
     * loads the followed feed. A cached "u1" with no current user gives a new service, caches ""
     * and loads the guest feed. Both empty keeps the existing service.
     */
    private void refreshData(CircleDynamicsLayout layout) {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (layout != null) {
            layout.resetPaging();
        }
        String userKey = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userKey)) {
            loggedIn = false;
            if (!TextUtils.isEmpty(cachedUserKey)) {
                clientFactory = new CircleService(context);
                if (layout != null) {
                    layout.setCircleClientFactory(clientFactory);
                }
            }
            cachedUserKey = "";
        } else {
            loggedIn = true;
            if (TextUtils.isEmpty(cachedUserKey) || !cachedUserKey.equals(userKey)) {
                clientFactory = new CircleService(context);
                if (layout != null) {
                    layout.setCircleClientFactory(clientFactory);
                }
            }
            cachedUserKey = userKey;
        }
        loadPage(layout);
    }

    void setHomeFragment(CircleHomeFragment fragment) {
        homeFragment = fragment;
    }

    /**
     * Requires initViews to have run, since both views are dereferenced without checks.
     */
    private void setTabVisible(boolean visible) {
        if (visible) {
            hintText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reconnect refreshes are turned off. The context captured here is used for inflation,
        // density conversion, the session lookup and each new CircleService.
        super.setRefreshOnReconnect(false);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentCircleFollowTab, container, false);
    }

    /**
     * Replaces the service and passes it to the layout but does not fetch. onReloadView is empty,
     * so nothing reloads until the next refresh or load-more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
        clientFactory = new CircleService(context);
        if (dynamicsLayout != null) {
            dynamicsLayout.setCircleClientFactory(clientFactory);
        }
    }

    /**
     * Caches the user id before the first refreshData, so a user who is unchanged since setup
     * keeps this service. initViews runs only inside the config callback, so the views stay
     * unbound until the config request ends.
     */
    @Override
    public void setupView(View rootView) {
        cachedUserKey = UserSessionManager.getCurrentUserId(context);
        clientFactory = new CircleService(context);
        clientFactory.fetchCircleConfig(new ResultCallback<CircleConfigResp, ApiError>() {
            @Override
            public void onSuccess(CircleConfigResp resp) {
                circleConfig = resp;
                if (resp != null) {
                    hotValue = resp.getHotValue();
                }
                initViews(rootView);
                onReloadView();
                onReloadData();
            }

            @Override
            public void onFail(ApiError error) {
                initViews(rootView);
                onReloadView();
                onReloadData();
            }
        });
    }

}
