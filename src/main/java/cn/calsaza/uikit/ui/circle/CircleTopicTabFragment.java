/*
 * Shows a topics tab in a scroll view: a hot-topic ranking loaded on each reload, and a paginated
 * topic-post list whose page number and more-pages flag are kept by CircleTopicDynamicLayout.
 * onReloadData loads the ranking, resets paging and calls loadMore, whose results go to appendPage
 * or refreshFailed; pull-to-refresh takes the same path. Two entry views and showDialogForType
 * open RelatedTopicDialogFragment with type 1 for hot topics or 2 for topics, plus a label read in
 * onCreate. Scroll position drives the home fragment's back-to-top button and second filter.
 * setHomeFragment must come before setupView, since initViews reads its moduleUrl and loadMore
 * reads its coordinates.
 */
package cn.calsaza.uikit.ui.circle;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.circle.dialog.RelatedTopicDialogFragment;
import cn.calsaza.uikit.ui.circle.widget.CircleHotTopicRankLayout;
import cn.calsaza.uikit.ui.circle.widget.CircleTopicDynamicLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.res3.LayoutIds;
import app.res.ids.ViewIds;
import res.ResString;

import app.data.remote.CircleService;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DensityUtil;

import app.callback.ResultCallback;

public class CircleTopicTabFragment extends BaseTabFragment {
    /**
     * Set in onCreate from getActivity().
     */
    private Context context;
    private SmartRefreshLayout refreshLayout;
    private ConsecutiveScrollView scrollView;
    private ViewGroup hotTopicsEntry;
    private ViewGroup topicsEntry;
    private CircleHotTopicRankLayout hotTopicRankLayout;
    private CircleTopicDynamicLayout dynamicLayout;
    /**
     * Target that scrollToAnchor scrolls to.
     */
    private Space anchorSpace;
    private CircleService presenter;
    /**
     * Both labels are read from string resources in onCreate and handed to the topic dialogs.
     */
    private String hotTopicLabel;
    private String topicLabel;
    private CircleHomeFragment homeFragment;

    /**
     * True while the scroll view's vertical position is past 410dp.
     */
    private boolean pastThreshold = false;

    /**
     * Ends load-more as unsuccessful and passes no items to the list, with true when the failed
     * request was for page 1.
     */
    private void refreshFailed() {
        refreshLayout.finishLoadMore(false);
        if (dynamicLayout.getCurrentPage() == 1) {
            dynamicLayout.updateList(true, null);
        } else {
            dynamicLayout.updateList(false, null);
        }
    }

    private void appendPage(PageCircleDynamicInfoResp resp) {
        if (resp == null) {
            refreshFailed();
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // Takes the page number from the response; without page info the stored page is kept and
        // the flag below becomes false.
        dynamicLayout.setCurrentPage(pageInfo == null ? dynamicLayout.getCurrentPage() : pageInfo.getCurrentPage());
        // Example: page 1 of totalPage 4 sets the flag to true; page 4 of 4 sets it to false.
        dynamicLayout.setLoadMore(pageInfo != null && dynamicLayout.getCurrentPage() < pageInfo.getTotalPage());
        if (dynamicLayout.getCurrentPage() == 1) {
            dynamicLayout.updateList(true, resp.getDynamicList());
        } else {
            dynamicLayout.updateList(false, resp.getDynamicList());
        }
        if (dynamicLayout.isLoadingMore()) {
            // Advances the stored page so the next loadMore requests the following page, e.g. 1
            // becomes 2.
            dynamicLayout.setCurrentPage(dynamicLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void initViews(View view) {
        anchorSpace = view.findViewById(ViewIds.anchorSpace);
        int dpThreshold = DensityUtil.dp2px(context, 410);
        scrollView = view.findViewById(ViewIds.scrollView);
        // Uses the view's absolute scroll position, not a sum of deltas.
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) ->
                onScrollChanged(dpThreshold, v, scrollY, oldScrollY, scrollState));
        refreshLayout = view.findViewById(ViewIds.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches only when the last response reported more pages; otherwise the footer
                // shows that no more data exists.
                if (dynamicLayout.isLoadingMore()) {
                    loadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset before onReloadData fetches. The refresh animation is ended at
                // once rather than when the requests return.
                dynamicLayout.resetPaging();
                onReloadData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        hotTopicsEntry = view.findViewById(ViewIds.hotTopicsEntry);
        hotTopicsEntry.setOnClickListener(v -> showHotTopicsDialog(v));
        topicsEntry = view.findViewById(ViewIds.topicsEntry);
        topicsEntry.setOnClickListener(v -> showTopicsDialog(v));
        hotTopicRankLayout = view.findViewById(ViewIds.hotTopicRankLayout);
        // Reads moduleUrl from the home fragment, so homeFragment must already be set.
        hotTopicRankLayout.bindMore(homeFragment.moduleUrl);
        hotTopicRankLayout.setOnClickTopicListener(topic -> onHotTopicClick(topic));
        dynamicLayout = view.findViewById(ViewIds.topicDynamicLayout);
        dynamicLayout.setOnClickTopicDynamicListener(topic -> onDynamicTopicClick(topic));
        // 20dp in pixels, the minimum scroll before the second filter can appear.
        int dpOffset = DensityUtil.dp2px(context, 20);
        dynamicLayout.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (homeFragment != null) {
                    // Visible only when past 20dp and moving up: scrollY 300 from 350 shows it,
                    // scrollY 400 from 350 hides it.
                    homeFragment.setSecondFilterVisible(scrollY > dpOffset && scrollY < oldScrollY);
                }
            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }

        });
    }

    private void onScrollChanged(int dpThreshold, View v, int scrollY, int oldScrollY, int scrollState) {
        // Recomputed on every scroll change, so scrolling back above 410dp hides the button again.
        pastThreshold = scrollY > dpThreshold;
        if (homeFragment == null) {
            return;
        }
        homeFragment.setBackToTopVisible(pastThreshold);
    }

    private void showHotTopicsDialog(View v) {
        // Ignores a rapid second tap on the same view so the dialog is not added twice.
        if (CommonUtil.isFastDoubleClick(hotTopicsEntry)) {
            return;
        }
        // Adds the dialog with an empty tag; commitAllowingStateLoss lets the commit run even
        // after the fragment's state has been saved.
        getChildFragmentManager().beginTransaction()
                .add(RelatedTopicDialogFragment.newInstance(1, hotTopicLabel), "")
                .commitAllowingStateLoss();
    }

    private void showTopicsDialog(View v) {
        if (CommonUtil.isFastDoubleClick(topicsEntry)) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .add(RelatedTopicDialogFragment.newInstance(2, topicLabel), "")
                .commitAllowingStateLoss();
    }

    private void onHotTopicClick(String topic) {
        // Each click path checks double taps against its own view, then passes the topic string to
        // openUrl.
        if (CommonUtil.isFastDoubleClick(hotTopicRankLayout)) {
            return;
        }
        openUrl(topic);
    }

    private void onDynamicTopicClick(String topic) {
        if (CommonUtil.isFastDoubleClick(dynamicLayout)) {
            return;
        }
        openUrl(topic);
    }

    private void loadMore() {
        // Requests the page held by the dynamic layout with the home fragment's coordinates; every
        // page load, including the first, goes through here.
        presenter.fetchTopicDynamics(dynamicLayout.getCurrentPage(),
                homeFragment.longitude,
                homeFragment.latitude,
                new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        refreshFailed();
                    }

                    @Override
                    public void onSuccess(PageCircleDynamicInfoResp result) {
                        appendPage(result);
                    }

                });
    }

    public static CircleTopicTabFragment newInstance() {
        Bundle args = new Bundle();
        CircleTopicTabFragment fragment = new CircleTopicTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadTopics() {
        presenter.fetchTopicList(new ResultCallback<List<CircleTopicResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // On failure the ranking gets null, and showContent is called in both branches.
                hotTopicRankLayout.setTopics(null);
                hotTopicRankLayout.showContent();
            }

            @Override
            public void onSuccess(List<CircleTopicResp> dataList) {
                hotTopicRankLayout.setTopics(dataList);
                hotTopicRankLayout.showContent();
            }

        });
    }

    private void reloadData() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (dynamicLayout != null) {
            // Resets the layout's paging before loadMore so the request starts from the beginning.
            dynamicLayout.resetPaging();
        }
        loadMore();
    }

    void scrollToTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    void scrollToAnchor() {
        if (scrollView != null) {
            // Scrolls the consecutive scroll view until the anchor space is reached.
            scrollView.scrollToChild(anchorSpace);
        }
    }

    void setHomeFragment(CircleHomeFragment fragment) {
        homeFragment = fragment;
    }

    void showDialogForType(int type) {
        // Maps type 0 to the hot-topic dialog (1) and type 1 to the topic dialog (2); any other
        // value opens nothing.
        if (type == 0) {
            getChildFragmentManager().beginTransaction()
                    .add(RelatedTopicDialogFragment.newInstance(1, hotTopicLabel), "")
                    .commitAllowingStateLoss();
        } else if (1 == type) {
            getChildFragmentManager().beginTransaction()
                    .add(RelatedTopicDialogFragment.newInstance(2, topicLabel), "")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onReloadView() {

    }

    @Override
    protected void onReloadData() {
        // Each reload loads the ranking and the first page of posts as two separate requests.
        loadTopics();
        reloadData();
        resetState();
    }

    private void resetState() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class's reload when the network reconnects.
        super.setRefreshOnReconnect(false);
        context = getActivity();
        hotTopicLabel = getString(ResString.hotTopicLabel);
        topicLabel = getString(ResString.topicLabel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentCircleTopicTab, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadView();
        presenter = new CircleService(context);
    }

    @Override
    public void setupView(View view) {
        // The service must exist before onReloadData's requests; initViews must run first so the
        // layouts used by callbacks are bound.
        presenter = new CircleService(context);
        initViews(view);
        onReloadView();
        onReloadData();
    }

}
