/*
 * Shows one tab of job fairs as a paged list, choosing both the request and the visible header by
 * jobFairType from the arguments, which is 10 when none is given. The fragment does not own its
 * pull-to-refresh layout. Other code supplies it through setRefreshLayout and drives the tab
 * through loadMore or requestLoadMore, finishRefreshing, setSearchParams and
 * setOnFilterClickListener. Views and the adapter exist only after setupView, which onViewCreated
 * calls only when isDefaultLoad is set. Every load goes through requestData, whose replies reach
 * onPageLoaded or, on failure or an empty page, endLoadMore.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.data.remote.RecruitRepository;

import app.recruit.res.IdResIds;
import res.LayoutResIds;

import app.util.LanguageStorage;
import app.util.SiteCityUtils;

import app.callback.ResultCallback;

/**
 * 招聘 - 招聘会 tab 内容
 */
public class RecruitJobFairTabFragment extends BaseTabFragment {

    /**
     * Argument keys prefixed with the class's simple name; newInstance writes them and onCreate
     * reads them.
     */
    private static final String JOB_FAIR_TYPE_ARG = RecruitJobFairTabFragment.class.getSimpleName() + ".jobFairType";
    private static final String DEFAULT_LOAD_ARG = RecruitJobFairTabFragment.class.getSimpleName() + ".isDefaultLoadData";
    private Context context;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private RecruitRepository repository;
    private RecruitJobFairAdapter adapter;
    /**
     * Kept as a field so the scroll listener can read the last visible position.
     */
    private LinearLayoutManager layoutManager;
    /**
     * 招聘会类型
     * 10 - 直播招聘会，11 - 网络招聘会
     */
    private int jobFairType;
    /**
     * 当前 RecyclerView 可见的最后一项索引
     * 用于支持频繁拖动时不会导致连续多次加载更多
     */
    private int lastVisiblePosition = 0;
    /**
     * 通用招聘会部分区域
     */
    private ViewGroup normalContainer;
    /**
     * 通用招聘会部分 - 城市过滤器按钮
     */
    private TextView filterText;
    /**
     * 直播招聘会部分
     */
    private ViewGroup liveContainer;
    /**
     * 用于只是否为默认加载的标志
     */
    private boolean isDefaultLoad;
    /**
     * 城市过滤器点击事件监听
     */
    private OnFilterClickListener filterListener;

    /**
     * Keyword sent only with the request for types other than 11. The title is stored and shown on
     * the filter button by setSearchParams.
     */
    private String keyword;
    private String title;
    /**
     * 上拉加载和刷新界面
     * 依赖于外部设置的 SmartRefreshLayout 界面
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 加载结束
     */
    private void endLoadMore() {
        // Used on failure or an empty reply. On page 1 the list is replaced with null and the
        // no-more text hidden. On later pages the load-more ends as unsuccessful with no-more
        // cleared, and null is appended.
        if (adapter.getPage() == 1) {
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            adapter.replaceItems(null);
            emptyView.setVisibility(View.GONE);
        } else {
            if (null != refreshLayout) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
            }
            adapter.appendItems(null);
        }
    }

    /**
     * 页面加载完毕
     * @param response 加载到的响应结果
     */
    private void onPageLoaded(PageRecruitJobFairResp response) {
        if (null == response) return;
        PageInfoResp pageInfo = response.getPageInfo();
        // Without page info the adapter's page is kept and hasMore is false. For example, page 1
        // of 4 sets the next page to 2; page 4 of 4 ends paging and shows the no-more text.
        int currentPage = null == pageInfo ? adapter.getPage() : pageInfo.getCurrentPage();
        adapter.setHasMore(null != pageInfo && currentPage < pageInfo.getTotalPage());
        // The flag is true only when the server reports page 1.
        adapter.submitItems(currentPage == 1, response.getJobFairList());
        if (adapter.isHasMore()) {
            adapter.setPage(currentPage + 1);
            if (null != refreshLayout) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(true);
            }
            emptyView.setVisibility(View.GONE);
        } else {
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(View root) {
        normalContainer = findView(root, IdResIds.job_fair_normal_container);
        filterText = findView(root, IdResIds.job_fair_city_filter);
        // Filter clicks go to the listener the host set; without one they do nothing.
        filterText.setOnClickListener(this::onFilterClick);
        liveContainer = findView(root, IdResIds.job_fair_live_container);
        emptyView = (TextView) findView(root, IdResIds.job_fair_no_more_text);
        emptyView.setVisibility(View.GONE);

        recyclerView = findView(root, IdResIds.job_fair_list);
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter also gets the type, so each tab builds its own.
        adapter = new RecruitJobFairAdapter(context, jobFairType);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this::onJobFairClick);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition < 0) return;
                // Same trigger as a fixed point: load once when the last visible item is fifth
                // from the end. For example, with 15 items that is position 10. Lists with fewer
                // than 5 items never trigger from scrolling.
                if (RecruitJobFairTabFragment.this.lastVisiblePosition != lastVisiblePosition &&
                        lastVisiblePosition == adapter.getItemCount() - 5){
                    RecruitJobFairTabFragment.this.lastVisiblePosition = lastVisiblePosition;
                    loadMore();
                }
            }
        });
        emptyView = (TextView) findView(root, IdResIds.job_fair_no_more_text);

        emptyView.setVisibility(View.GONE);

        // Any type except 11 shows the normal header with the city filter, hiding the filter when
        // the city name is empty. Type 11 shows the live container instead.
        if (jobFairType != 11) {
            liveContainer.setVisibility(View.GONE);
            String cityName = SiteCityUtils.getCityName(context);
            filterText.setText(cityName);
            filterText.setVisibility(TextUtils.isEmpty(cityName) ? View.GONE : View.VISIBLE);
            normalContainer.setVisibility(View.VISIBLE);
        } else {
            // 网络招聘会
            normalContainer.setVisibility(View.GONE);
            liveContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 城市过滤器点击
     * @param view view
     */
    private void onFilterClick(View view) {
        if (null != filterListener) {
            filterListener.onClick();
        }
    }

    private void onJobFairClick(int position, int type, RecruitJobFairResp data) {
        // Type 10 and type 11 open different detail screens with the fair's id; other types ignore
        // clicks.
        if (jobFairType == 10) {
            RecruitLiveJobFairDetailActivity.open(getActivity(), data.getId());
        } else if (jobFairType == 11) {
            RecruitInternetJobFairDetailActivity.open(getActivity(), data.getId());
        }
    }

    /**
     * 从服务器请求数据
     */
    private void requestData() {
        // Types other than 11 request by keyword and page; type 11 requests by page only.
        if (jobFairType != 11) {
            repository.getJobFairsOf(keyword, adapter.getPage(), new ResultCallback<PageRecruitJobFairResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // Any failure or unusable reply (null body, missing page info, negative total,
                    // empty list) goes to onLoadFailed.
                    onLoadFailed();
                }

                @Override
                public void onSuccess(PageRecruitJobFairResp data) {
                    if (null == data) {
                        onLoadFailed();
                        return;
                    }
                    PageInfoResp pageInfo = data.getPageInfo();
                    if (null == pageInfo || pageInfo.getTotalCount() < 0) {
                        onLoadFailed();
                        return;
                    }
                    if (null == data.getJobFairList() || data.getJobFairList().isEmpty()) {
                        onLoadFailed();
                        return;
                    }
                    onPageLoaded(data);
                }
            });
        } else {
            repository.getJobFairPage(adapter.getPage(), new ResultCallback<PageRecruitJobFairResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    onLoadFailed();
                }

                @Override
                public void onSuccess(PageRecruitJobFairResp data) {
                    if (null == data) {
                        onLoadFailed();
                        return;
                    }
                    PageInfoResp pageInfo = data.getPageInfo();
                    if (null == pageInfo || pageInfo.getTotalCount() < 0) {
                        onLoadFailed();
                        return;
                    }
                    if (null == data.getJobFairList() || data.getJobFairList().isEmpty()) {
                        onLoadFailed();
                        return;
                    }
                    onPageLoaded(data);
                }
            });
        }
    }

    /**
     * Type and default-load flag travel as arguments, so a recreated fragment reads the same
     * values in onCreate.
     */
    public static RecruitJobFairTabFragment newInstance(
            int jobFairType, boolean isDefaultLoad) {
        RecruitJobFairTabFragment fragment = new RecruitJobFairTabFragment();
        Bundle args = new Bundle();
        args.putInt(JOB_FAIR_TYPE_ARG, jobFairType);
        args.putBoolean(DEFAULT_LOAD_ARG, isDefaultLoad);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 重置并加载
     */
    private void resetAndReload() {
        // Needs initViews to have run, since emptyView and adapter are used without null checks.
        // It clears paging state, shows loading, then requests the first page.
        lastVisiblePosition = 0;
        emptyView.setVisibility(View.GONE);
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }
        adapter.reset();
        adapter.showLoading();
        requestData();
    }

    /**
     * 加载失败
     */
    private void onLoadFailed() {
        endLoadMore();
    }

    /**
     * Public entry that delegates to loadMore.
     */
    public void requestLoadMore() {
        loadMore();
    }

    public void loadMore() {
        // Requests the next page while the adapter reports more; otherwise load-more ends with no
        // more data and the no-more text is shown.
        if (adapter.isHasMore()) {
            if (null != emptyView) {
                emptyView.setVisibility(View.GONE);
            }
            requestData();
        } else {
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (null != emptyView) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新完毕
     */
    public void finishRefreshing() {
        // A full reload through onReloadData; the refresh animation then ends while the request is
        // still pending.
        onReloadData();
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 设置搜索的查询参数
     * @param keyword 搜索参数
     * @param title 搜索标题参数
     */
    public void setSearchParams(String keyword, String title) {
        // The title replaces the city name on the filter button, and the list reloads with the new
        // keyword.
        this.keyword = keyword;
        this.title = title;
        if (null != filterText) {
            filterText.setText(title);
        }
        resetAndReload();
    }

    /**
     * 重置列表
     */
    public void resetList() {
        // Clears paging state and shows loading without requesting; every field is null-checked,
        // so this works before the views exist.
        lastVisiblePosition = 0;
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }
        if (null != adapter) {
            adapter.reset();
            adapter.showLoading();
        }
    }

    /**
     * 设置搜索的查询参数
     * @param keyword 搜索参数
     * @param title 搜索标题参数
     */
    public void setQueryParams(String keyword, String title) {
        // Only stores the values; they take effect on the next requestData.
        this.keyword = keyword;
        this.title = title;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        filterListener = listener;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public boolean canLoadMore() {
        // False before the adapter exists.
        return null != adapter && adapter.isHasMore();
    }

    @Override
    protected void onReloadData() {
        // A new repository is built on each reload; this needs context, which onCreate sets.
        repository = new RecruitRepository(context);
        resetAndReload();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshOnReconnect(false);
        context = getContext();
        Bundle args = getArguments();
        // With no arguments the tab is type 10 and does not load by default.
        jobFairType = null == args ? 10 : args.getInt(JOB_FAIR_TYPE_ARG, 10);
        isDefaultLoad = null != args && args.getBoolean(DEFAULT_LOAD_ARG, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutResIds.recruit_fragment_job_fair_tab, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the default-load flag, views stay unset until setupView is called.
        if (isDefaultLoad) {
            setupView(view);
        }
    }

    @Override
    protected void onReloadView() {
        // The no-more text comes from the site config; without a config, the layout's own text
        // stays.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (null == siteConfig) return;
        emptyView.setText(siteConfig.getTextNoMore());
    }

    @Override
    public void setupView(View view) {
        // initViews must come first: onReloadView and finishRefreshing both use emptyView and the
        // adapter, and finishRefreshing starts the first load.
        initViews(view);
        onReloadView();
        finishRefreshing();
    }

    /**
     * Lets the host react to taps on the city filter button.
     */
    public interface OnFilterClickListener {
        void onClick();
    }
}
