/*
 * Runs one tab of the circle home page: a grid of recommended topics, a hot-topic block, a
 * five-column function grid and two paged feeds of dynamics ("hot" and "newest") inside a
 * pull-to-refresh layout. onViewCreated creates a CircleService and asks for the circle config.
 * Whether that request succeeds or fails, setupView then wires all views and issues the first
 * requests for topics and page 1 of the hot feed. Refresh and load-more act on whichever feed
 * currentTab selects, and every feed reply is passed to onDynamicsLoaded or onLoadMoreFailed,
 * which keep that layout's paging state and end the footer's loading state. The parent
 * CircleHomeFragment, given through setHomeFragment, supplies the coordinates for feed requests
 * and receives pager, filter and top-bar changes.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.circle.adapter.CircleHomeFuncAdapter;
import cn.calsaza.uikit.ui.circle.adapter.CircleRecommendTopicAdapter;
import cn.calsaza.uikit.ui.circle.adapter.DynamicTypeAdapter;
import cn.calsaza.uikit.ui.circle.widget.CircleDynamicsLayout;
import cn.calsaza.uikit.ui.circle.widget.CircleHotTopicLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import res.ArrayIds;
import res.ColorIds;
import app.res.ids.ViewIds;
import app.res3.LayoutIds;

import app.data.remote.CircleService;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DensityUtil;
import app.util.PaintFactory;
import app.util.DrawableUtils;

import app.callback.ResultCallback;

public class CircleHomeTabFragment extends BaseTabFragment {

    /**
     * Set in onCreate from getActivity() and passed to every adapter, divider builder and
     * CircleService created here.
     */
    private Context context;
    /**
     * Replaced by onPageReload; the topic requests read this field on each call, so they pick up
     * the new client without further wiring.
     */
    private CircleService circleClient;
    /**
     * Stays null when the config request fails, and the layouts then receive null through
     * setCircleConfigResp.
     */
    private CircleConfigResp circleConfig;
    /**
     * May be null; every use except the coordinate reads in requestDynamics checks for null first.
     */
    private CircleHomeFragment homeFragment;

    /* 是否超过了滚动分界点, true: 超过, false: 没超过 */
    private boolean isScrolledPast = false;
    /* true: 已经加载过新鲜事的数据 false:没有加载 */
    private boolean hasLoadedNew = false;
    /* 当前选中哪个tab in [热门,新鲜事] */
    private int currentTab = 0;
    /* 帖子热度值(ugc帖子达到热度值标准, 当达到热门) */
    private int hotValue = 100000;

    /**
     * Target of scrollToFuncArea; null until initViews runs.
     */
    private Space topicSpace;

    /* 推荐话题 */
    private RecyclerView recommendTopicRecycler;
    private CircleRecommendTopicAdapter recommendTopicAdapter;

    /* 热门话题 */
    private CircleHotTopicLayout hotTopicLayout;

    /* 功能区 */
    private CircleHomeFuncAdapter funcAdapter;

    /* 动态类型 */
    private DynamicTypeAdapter dynamicTypeAdapter;

    private ConsecutiveScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private CircleDynamicsLayout hotDynamicsLayout;
    private CircleDynamicsLayout newDynamicsLayout;

    /**
     * 当加载分页失败时
     */
    private void onLoadMoreFailed(CircleDynamicsLayout view) {
        // The footer's loading state is always ended with a failure flag before the list is
        // touched.
        refreshLayout.finishLoadMore(false);
        // The first argument of updateList is true only while the layout is still on page 1, the
        // same rule used when a reply succeeds.
        if (view.getCurrentPage() == 1) {
            view.updateList(true, null);
        } else {
            view.updateList(false, null);
        }
    }

    /**
     * 当请求动态数据完成时
     */
    private void onDynamicsLoaded(PageCircleDynamicInfoResp resp, CircleDynamicsLayout layout) {
        // A null reply is handled like a failed request, so the footer's loading state is ended.
        if (resp == null) {
            onLoadMoreFailed(layout);
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // Without page info the layout keeps the page it asked for; otherwise the server's page
        // number wins.
        layout.setCurrentPage(pageInfo == null ? layout.getCurrentPage() : pageInfo.getCurrentPage());
        // More pages exist only when page info is present and the current page is below the total,
        // e.g. page 2 of 3 gives true, page 3 of 3 gives false.
        layout.setLoadMore(pageInfo != null && layout.getCurrentPage() < pageInfo.getTotalPage());

        if (layout.getCurrentPage() == 1) {
            layout.updateList(true, resp.getDynamicList());
        } else {
            layout.updateList(false, resp.getDynamicList());
        }

        // The page counter is advanced only after the list is updated, so the next requestDynamics
        // asks for the following page; e.g. a reply for page 1 of 3 leaves the counter at 2, while
        // page 3 of 3 leaves it at 3 and marks the footer as having no more data.
        if (layout.isLoadMore()) {
            layout.setCurrentPage(layout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void initViews(View view) {

        topicSpace = view.findViewById(ViewIds.topic_space);

        recommendTopicRecycler = view.findViewById(ViewIds.recommend_topic_recycler);
        // Three columns; the decoration below adds a white divider between cells and a wider one
        // at the edges.
        recommendTopicRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        VerticalDividerItemDecoration itemDivider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.white, 7.5f))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.white, 15))
                .showLastDivider(true)
                .build();
        recommendTopicRecycler.addItemDecoration(itemDivider);
        recommendTopicAdapter = new CircleRecommendTopicAdapter(context);
        recommendTopicRecycler.setAdapter(recommendTopicAdapter);
        // Clicks on recommended topics go to onTopicClick, which treats the last cell differently
        // from the others.
        recommendTopicAdapter.setListener((position, code, url) -> CircleHomeTabFragment.this.onTopicClick(position, code, url));

        hotTopicLayout = view.findViewById(ViewIds.recommend_topic_hot_layout);
        hotTopicLayout.setOnClickHotTopicListener(this::openUrl);

        RecyclerView funcRecycler = view.findViewById(ViewIds.main_func_recycler);
        funcRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        // The five function cells take 285dp in total, and the rest of the screen width is split
        // over the four gaps between them; e.g. a 1080 px screen at density 3 gives (1080 - 855) /
        // 4 = 56 px per gap.
        int margin = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 285)) / 4;
        funcRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaint(DrawableUtils.getColor(context, ColorIds.white), margin))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorIds.white, 0))
                .showLastDivider(true)
                .build());
        funcAdapter = new CircleHomeFuncAdapter(context);
        funcRecycler.setAdapter(funcAdapter);
        funcAdapter.setListener((position, code, data) -> CircleHomeTabFragment.this.onFuncClick(position, code, data));

        refreshLayout = view.findViewById(ViewIds.main_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载更多
                CircleDynamicsLayout view = currentTab == 0 ? hotDynamicsLayout : newDynamicsLayout;
                if (view.isLoadMore()) {
                    requestDynamics(view);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新加载
                CircleDynamicsLayout view = currentTab == 0 ? hotDynamicsLayout : newDynamicsLayout;

                // Refresh reloads the visible feed from the first page and both topic lists.
                view.resetPaging();
                refreshDynamics(view);
                requestHotTopics();
                requestRecommendTopics();

                // The no-more-data state is cleared so load-more works again, and the refresh
                // indicator is closed at once rather than after the requests finish.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });

        // Threshold in pixels for onVerticalScroll; e.g. 410dp at density 3 is 1230 px.
        final int showSearchTopBarMarginTop = DensityUtil.dp2px(context, 410);
        scrollView = view.findViewById(ViewIds.scrollView);
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) ->
                onVerticalScroll(showSearchTopBarMarginTop, v, scrollY, oldScrollY, scrollState)
        );

        RecyclerView dynamicTypeRecycler = view.findViewById(ViewIds.dynamic_type_recycler);
        dynamicTypeRecycler.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        dynamicTypeRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.white, 95))
                .showLastDivider(false)
                .build());
        // The type list comes from a string array resource; 1 is passed as the adapter's second
        // argument.
        dynamicTypeAdapter = new DynamicTypeAdapter(context, 1,
                context.getResources().getStringArray(ArrayIds.circleDynamicReleaseType)
        );
        dynamicTypeRecycler.setAdapter(dynamicTypeAdapter);
        // Selecting a type switches the feed tab and mirrors the index to the parent.
        dynamicTypeAdapter.setOnTypeSelectedListener((position, code, type) -> onDynamicTypeSelected(position, code, type));

        /*
         * 热门动态
         */
        final int maxTopMargin = DensityUtil.dp2px(context, 20);
        // Each feed layout receives this fragment, the config, the client and the screen width
        // before setupAdapter is called with the current hotValue.
        hotDynamicsLayout = view.findViewById(ViewIds.hot_dynamic_layout);
        hotDynamicsLayout.setPossessFragment(this);
        hotDynamicsLayout.setCircleConfigResp(circleConfig);
        hotDynamicsLayout.setCircleClientFactory(circleClient);
        if (getActivity() != null) {
            hotDynamicsLayout.setWindowWidth(BaseActivity.screenWidth);
        }
        // hotValue here is either the config's value or the default 100000, since initViews runs
        // only after the config request ends.
        hotDynamicsLayout.setupAdapter(1, hotValue);
        hotDynamicsLayout.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (homeFragment != null) {
                    // The first filter shows only while the offset is above 20dp and still below
                    // the old offset.
                    homeFragment.setFirstFilterVisible(scrollY > maxTopMargin && scrollY < oldScrollY);
                }
            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }
        });

        /*
         * 新鲜事
         * 默认选中"热门"
         */
        newDynamicsLayout = view.findViewById(ViewIds.new_dynamic_layout);
        newDynamicsLayout.setPossessFragment(this);
        newDynamicsLayout.setCircleConfigResp(circleConfig);
        newDynamicsLayout.setCircleClientFactory(circleClient);
        if (getActivity() != null) {
            newDynamicsLayout.setWindowWidth(BaseActivity.screenWidth);
        }
        newDynamicsLayout.setupAdapter(1, hotValue);
        newDynamicsLayout.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (homeFragment != null) {
                    // Same filter-visibility rule as the hot feed.
                    homeFragment.setFirstFilterVisible(scrollY > maxTopMargin && scrollY < oldScrollY);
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

    /**
     * 当点击话题时
     */
    private void onTopicClick(int position, int code, String url) {
        // The last recommended-topic cell opens pager item 4 of the parent and shows its top
        // container; every other cell opens its url.
        if (position == recommendTopicAdapter.getItemCount() - 1) {
            if (homeFragment != null) {
                homeFragment.setTopContainerVisible(true);
                homeFragment.setPagerItem(4);
            }
        } else {
            this.openUrl(url);
        }
    }

    /**
     * 当点击功能区时
     */
    private void onFuncClick(int position, int code, String data) {
        // Without a parent there is nothing to switch, so the click is ignored.
        if (homeFragment == null) {
            return;
        }
        // The last function cell opens the charts; any other cell maps to pager item position + 1,
        // e.g. position 0 opens item 1 and position 3 opens item 4.
        if (position == funcAdapter.getItemCount() - 1) {
            homeFragment.openCharts();
        } else {
            homeFragment.setTopContainerVisible(true);
            homeFragment.setPagerItem(1 + position);
        }
    }

    /**
     * 当滚动距离发生改变时
     */
    private void onVerticalScroll(int showSearchTopBarMarginTop, View v, int scrollY, int oldScrollY, int scrollState) {
        // The flag is kept even when no parent is set; the parent then gets the same comparison
        // for both the back-to-top button and the top container.
        isScrolledPast = scrollY > showSearchTopBarMarginTop;
        if (homeFragment == null) {
            return;
        }
        homeFragment.setBackToTopVisible(isScrolledPast);
        homeFragment.setTopContainerVisible(scrollY > showSearchTopBarMarginTop);
    }

    /**
     * 当选择动态类型时
     */
    private void onDynamicTypeSelected(int position, int code, String type) {
        // Switches the local feed first, then tells the parent which filter index is active.
        switchTab(position);
        if (homeFragment != null) {
            homeFragment.setTypeFilterIndex(position);
        }
    }

    /**
     * 请求动态列表数据
     */
    private void requestDynamics(CircleDynamicsLayout layout) {
        // The layout's identity chooses the endpoint: the hot feed calls fetchHotDynamics and the
        // newest feed calls fetchPubdateDynamics. Both send the layout's current page plus the
        // parent's longitude and latitude, so setHomeFragment has to run before any feed is
        // requested.
        if (layout == hotDynamicsLayout) {
            circleClient.fetchHotDynamics(layout.getCurrentPage(), homeFragment.longitude, homeFragment.latitude, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
                @Override
                public void onFail(ApiError cause) {
                    onLoadMoreFailed(layout);
                }
                @Override
                public void onSuccess(PageCircleDynamicInfoResp result) {
                    onDynamicsLoaded(result, layout);
                }
            });
        } else {
            circleClient.fetchPubdateDynamics(layout.getCurrentPage(), homeFragment.longitude, homeFragment.latitude, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
                @Override
                public void onFail(ApiError cause) {
                    onLoadMoreFailed(layout);
                }
                @Override
                public void onSuccess(PageCircleDynamicInfoResp result) {
                    onDynamicsLoaded(result, layout);
                }
            });
        }
    }

    /**
     * Arguments are set to an empty bundle; no parameters are passed in.
     */
    public static CircleHomeTabFragment newInstance() {
        Bundle bundle = new Bundle();
        CircleHomeTabFragment fragment = new CircleHomeTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both null checks let this run before views exist; the no-more-data flag is cleared and
     * paging reset before the request so the reply is treated as page 1.
     */
    private void refreshDynamics(CircleDynamicsLayout view) {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (view != null) {
            view.resetPaging();
        }
        requestDynamics(view);
    }

    /**
     * 请求热门话题数据
     */
    private void requestHotTopics() {
        // A failed request passes null to the hot-topic block instead of leaving the old topics.
        circleClient.fetchTopicList(new ResultCallback<List<CircleTopicResp>, ApiError>() {
            @Override
            public void onFail(ApiError cause) {
                hotTopicLayout.setTopics(null);
            }
            @Override
            public void onSuccess(List<CircleTopicResp> result) {
                hotTopicLayout.setTopics(result);
            }
        });
    }

    /**
     * 请求推荐话题数据
     */
    private void requestRecommendTopics() {
        // The recommended grid is hidden when the request fails and shown again only after a
        // successful reply.
        circleClient.fetchRecommendedTopics(new ResultCallback<List<CircleTopicResp>, ApiError>() {
            @Override
            public void onFail(ApiError cause) {
                recommendTopicRecycler.setVisibility(View.GONE);
            }
            @Override
            public void onSuccess(List<CircleTopicResp> result) {
                recommendTopicAdapter.setTopics(result);
                recommendTopicRecycler.setVisibility(View.VISIBLE);
            }
        });
    }

    /* 滚动到"功能区" */
    void scrollToFuncArea() {
        // Does nothing before initViews has assigned scrollView.
        if (scrollView != null) {
            scrollView.scrollToChild(topicSpace);
        }
    }

    /* 设置圈子首页Fragment*/
    void setHomeFragment(CircleHomeFragment fragment) {
        homeFragment = fragment;
    }

    /* 选择热门/新鲜事 tab */
    void switchTab(int tabIndex) {
        // Choosing the tab that is already shown does nothing; currentTab starts at 0, so
        // switchTab(0) before any other switch is a no-op.
        if (currentTab == tabIndex) {
            return;
        }
        if (tabIndex == 0) {
            hotDynamicsLayout.setVisibility(View.VISIBLE);
            newDynamicsLayout.setVisibility(View.GONE);
        }
        if (tabIndex == 1) {
            hotDynamicsLayout.setVisibility(View.GONE);
            // The newest feed is loaded only on its first display; later switches show the data
            // already loaded.
            if (!hasLoadedNew) {
                hasLoadedNew = true;
                refreshDynamics(newDynamicsLayout);
            }
            newDynamicsLayout.setVisibility(View.VISIBLE);
        }
        // An index other than 0 or 1 changes no visibility but is still stored, and refresh and
        // load-more then use the newest feed.
        this.currentTab = tabIndex;
    }

    /* 更新, 显示为哪个动态类型 */
    void updateDynamicType(int index) {
        // Safe to call before the views are built; the selection is skipped while the adapter is
        // null.
        if (dynamicTypeAdapter != null) {
            dynamicTypeAdapter.select(index);
        }
    }

    @Override
    protected void onReloadView() {

    }

    @Override
    protected void onReloadData() {
        // Always reloads the hot feed, not the tab that is shown; the newest feed is loaded only
        // through switchTab or refresh.
        requestRecommendTopics();
        requestHotTopics();
        refreshDynamics(hotDynamicsLayout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base class is told not to refresh on reconnect before the context is captured.
        super.setRefreshOnReconnect(false);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_circle_home_tab, container, false);
    }

    /* 当页面数据需要重新加载时 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Only swaps the service and hands it to both feed layouts; no data request is made here.
        onReloadView();
        circleClient = new CircleService(context);
        if (hotDynamicsLayout != null) {
            hotDynamicsLayout.setCircleClientFactory(circleClient);
        }
        if (newDynamicsLayout != null) {
            newDynamicsLayout.setCircleClientFactory(circleClient);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are wired only after the config reply arrives, so until then no adapters or
        // listeners exist.
        circleClient = new CircleService(context);
        circleClient.fetchCircleConfig(new ResultCallback<CircleConfigResp, ApiError>() {
            @Override
            public void onFail(ApiError cause) {
                // On failure the views are still built, with a null config and the default
                // hotValue.
                setupView(view);
            }
            @Override
            public void onSuccess(CircleConfigResp result) {
                circleConfig = result;
                if (result != null) {
                    hotValue = result.getHotValue();
                }
                setupView(view);
            }
        });
    }

    @Override
    public void setupView(View view) {

        // Views must be wired before onReloadData, because the topic and feed replies write into
        // the adapters and layouts that initViews creates.
        initViews(view);

        onReloadView();
        onReloadData();
    }
}
