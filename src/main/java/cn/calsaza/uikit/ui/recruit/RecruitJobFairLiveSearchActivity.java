/*
 * Shows the enterprises that joined one live job fair, filtered by a keyword, as a paged list that
 * grows as the user scrolls or pulls up. The keyword and fair id come through ValueCache from
 * open, or from the saved state after recreation; onCreate then builds the views and sends the
 * first request. Every request goes through requestData, which reads the adapter's page, bumps
 * requestSeq and sets loading. Its callback drops any reply that is no longer the latest and
 * passes the rest to onPageLoaded or endLoadMore. A search or a refresh resets the page and asks
 * again at once, while the scroll and load-more paths go through loadMore, which asks only when
 * nothing is loading and the adapter reports more pages.
 */
package cn.calsaza.uikit.ui.recruit;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairLiveJoinedEnterpriseAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitJobFairLiveSearchBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairJoinedEnterpriseAllPositionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.data.remote.RecruitRepository;

import app.common.ValueCache;

import app.recruit.res.ColorResIds;
import app.recruit.res.StringResIds;

import app.util.LanguageStorage;
import app.util.PaintFactory;

import app.callback.ResultCallback;

/**
 * 招聘 - 直播招聘会 - 参会企业搜索列表
 */
public class RecruitJobFairLiveSearchActivity extends BaseBindingActivity<ActivityRecruitJobFairLiveSearchBinding> {

    /**
     * Keys prefixed with the class's simple name, used both for the ValueCache hand-off from open
     * and for the saved instance state.
     */
    private static final String KEYWORD_EXTRA = RecruitJobFairLiveSearchActivity.class.getSimpleName() + ".keyword";
    private static final String JOB_FAIR_ID_EXTRA = RecruitJobFairLiveSearchActivity.class.getSimpleName() + ".jobFairId";
    /**
     * 搜索框提示文字
     */
    private String searchHint;

    /**
     * 搜索的关键字
     */
    private String savedKeyword;
    /**
     * Keyword sent with each request. It starts as savedKeyword and is replaced on every search,
     * while savedKeyword keeps the keyword given to open and is the one onSaveInstanceState
     * stores.
     */
    private String currentKeyword;
    private Context context;
    private RecruitRepository repository;
    private String jobFairId;
    /**
     * Holds the page number and the has-more flag that all paging decisions read; it is created in
     * onPrepareLayout.
     */
    private RecruitJobFairLiveJoinedEnterpriseAdapter adapter;
    /**
     * 当前 RecyclerView 可见的最后一项索引
     * 用于支持频繁拖动时不会导致连续多次加载更多
     */
    private int lastVisiblePosition = 0;
    /**
     * 当前请求序号，只处理最新一次请求的结果
     */
    private int requestSeq = 0;
    /**
     * 是否有请求正在进行
     */
    private boolean loading = false;
    /**
     * Kept as a field so the scroll listener can ask for the last visible position.
     */
    private LinearLayoutManager layoutManager;
    // 全部职位信息内容
    private RecruitJobFairJoinedEnterpriseAllPositionExpandView allPositionView;

    /**
     * 加载结束
     */
    private void endLoadMore() {
        // Used when a request fails or returns nothing usable. On page 1 the list is replaced with
        // null and both the footer and the no-more text are hidden. On later pages, load-more ends
        // as unsuccessful with no-more cleared, so it stays enabled, and null is appended.
        if (null == getBinding()) return;
        if (adapter.getPage() == 1) {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingFooter.setVisibility(View.GONE);
            getBinding().emptyText.setVisibility(View.GONE);
            adapter.replaceEnterprises(null);
        } else {
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
            adapter.appendEnterprises(null);
        }
    }

    /**
     * 页面加载完毕
     * @param response 加载到的响应结果
     */
    private void onPageLoaded(@NonNull PageRecruitJobFairLiveJoinedEnterpriseResp response) {
        if (null == getBinding()) return;
        PageInfoResp pageInfo = response.getPageInfo();
        // Without page info the adapter's own page is kept and hasMore becomes false. For example,
        // page 2 of 3 gives hasMore true and sets the next page to 3, while page 3 of 3 gives
        // hasMore false.
        int currentPage = null == pageInfo ? adapter.getPage() : pageInfo.getCurrentPage();
        adapter.setHasMore(null != pageInfo && currentPage < pageInfo.getTotalPage());
        // The flag is true only when the server reports page 1.
        adapter.updateList(currentPage == 1, response.getJoinedEnterpriseList());
        if (adapter.getHasMore()) {
            adapter.setPage(currentPage + 1);
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().emptyText.setVisibility(View.GONE);
        } else {
            // Last page reached: the footer is hidden and the no-more text is shown under the
            // list.
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingFooter.setVisibility(View.GONE);
            getBinding().emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 焦点发生变化
     * 收起键盘
     * @param hasFocus true - 有焦点，false - 无焦点
     */
    private void onFocusChanged(boolean hasFocus) {
        if (null == getBinding()) return;
        // Only gaining focus hides the keyboard; losing focus does nothing.
        if (hasFocus) {
            getBinding().titleBar.hideKeyboard();
        }
    }

    /**
     * 确定是否滑动，滑动了就进行收起键盘处理
     * @param v v
     * @param scrollX scrollX
     * @param scrollY scrollY
     * @param oldScrollY oldScrollY
     */
    private void onVerticalScroll(View v, int scrollY, int oldScrollY, int scrollState) {
        if (null == getBinding()) return;
        // Any vertical scroll of the outer scroll view hides the keyboard; the position and state
        // arguments are not read.
        getBinding().titleBar.hideKeyboard();
    }

    private void onEnterpriseItemClick(int position, int type, RecruitJobFairLiveJoinedEnterpriseResp data) {
        // Only type 1 is handled. The shared expand view is filled with the clicked enterprise
        // before it is toggled, so it always shows the latest item.
        if (type == 1) {
            // 展开区域
            if (null != allPositionView) {
                allPositionView.setJoinedEnterpriseAllPositionInfo(data);
                allPositionView.toggle();
            }
        }
    }

    /**
     * 从服务器请求数据
     */
    private void requestData() {
        // Each call takes a new sequence number. If request 1 is still pending when request 2
        // starts, a late reply to 1 finds 1 != 2 and is ignored, and loading stays true until
        // reply 2 arrives.
        final int requestId = ++requestSeq;
        // Blocks loadMore until the latest reply is handled; onSearch and onRefresh call this
        // method without checking it.
        loading = true;
        repository.getJobFairLiveEnterprises(adapter.getPage(), jobFairId, currentKeyword, new ResultCallback<PageRecruitJobFairLiveJoinedEnterpriseResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // Only the reply to the latest request clears loading and changes the list.
                if (requestId != requestSeq) return;
                loading = false;
                endLoadMore();
            }

            @Override
            public void onSuccess(PageRecruitJobFairLiveJoinedEnterpriseResp data) {
                if (requestId != requestSeq) return;
                loading = false;
                // A null body, missing page info, a negative total count and an empty list are all
                // handled like a failure, through endLoadMore.
                if (null == data) {
                    endLoadMore();
                    return;
                }
                PageInfoResp pageInfo = data.getPageInfo();
                if (null == pageInfo || pageInfo.getTotalCount() < 0) {
                    endLoadMore();
                    return;
                }
                if (null == data.getJoinedEnterpriseList() || data.getJoinedEnterpriseList().isEmpty()) {
                    endLoadMore();
                    return;
                }
                onPageLoaded(data);
            }
        });
    }

    /**
     * 打开该界面
     * @param activity activity
     */
    public static void open(Activity activity, String jobFairId, String keyword) {
        // Does nothing if the caller is null or already destroyed.
        if (null == activity || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, RecruitJobFairLiveSearchActivity.class);
        // The intent carries no extras; both values go through ValueCache under the same keys that
        // onCreate reads back.
        ValueCache.getInstance().put(KEYWORD_EXTRA, keyword);
        ValueCache.getInstance().put(JOB_FAIR_ID_EXTRA, jobFairId);
        activity.startActivity(intent);
    }

    private void showNoMoreText() {
        if (null == getBinding()) return;
        // The no-more text comes from the site config; without a config, the layout's own text
        // stays.
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (null == siteConfig) return;
        getBinding().emptyText.setText(siteConfig.getTextNoMore());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        searchHint = getString(StringResIds.recruit_job_fair_live_search_search_hint);
        // takeOrDefault reads each value once, so a recreated screen reads them from the saved
        // state. An empty string is used when open was not the caller.
        if (null != savedInstanceState) {
            savedKeyword = savedInstanceState.getString(KEYWORD_EXTRA, "");
            jobFairId = savedInstanceState.getString(JOB_FAIR_ID_EXTRA, "");
        } else {
            savedKeyword = (String) ValueCache.getInstance().takeOrDefault(KEYWORD_EXTRA, "");
            jobFairId = (String) ValueCache.getInstance().takeOrDefault(JOB_FAIR_ID_EXTRA, "");
        }
        currentKeyword = savedKeyword;
        repository = new RecruitRepository(context);
        // Order matters: onPrepareLayout creates the adapter and binds the views that requestData
        // in onPrepare uses, and showNoMoreText needs the binding.
        onPrepareLayout();
        onPrepare();
        showNoMoreText();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The original keyword is saved, not currentKeyword, so a recreated screen searches the
        // keyword that open passed.
        outState.putString(KEYWORD_EXTRA, savedKeyword);
        outState.putString(JOB_FAIR_ID_EXTRA, jobFairId);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The first load uses whatever page the adapter starts on.
        requestData();
    }

    @Override
    protected void onPrepareLayout() {
        super.onPrepareLayout();
        // Focus changes under the root view reach onFocusChanged.
        setKeyboardListener(getBinding().getRoot(), this::onFocusChanged);
        getBinding().titleBar.setHint(searchHint);
        getBinding().titleBar.setSearchContent(savedKeyword);
        ((ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        getBinding().titleBar.setOnClickRecruitJobFairSearchListTitleBarListener(new RecruitJobFairSearchListTitleBar.SearchListener() {
            @Override
            public void onBackClick() {
                // Calls the superclass back handling directly, bypassing any override in this
                // class.
                RecruitJobFairLiveSearchActivity.super.onBackPressed();
            }

            @Override
            public void onSearch(String content) {
                if (null == getBinding()) return;
                currentKeyword = content;
                // A new keyword starts over: the scroll mark and the page are reset and the list
                // shows loading before the request goes out.
                lastVisiblePosition = 0;
                getBinding().emptyText.setVisibility(View.GONE);
                adapter.resetPage();
                adapter.showLoading();
                requestData();
                // The refresh state is cleared as soon as the request is sent; the reply is
                // handled later in the callback.
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishRefresh();
            }
        });
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        // The pull-up gesture goes through the same loading and has-more checks as
                        // scrolling.
                        loadMore();
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        if (null == getBinding()) return;

                        lastVisiblePosition = 0;
                        // Unlike onSearch, a refresh also shows the loading footer again.
                        getBinding().loadingFooter.setVisibility(View.VISIBLE);
                        getBinding().emptyText.setVisibility(View.GONE);
                        adapter.resetPage();
                        adapter.showLoading();
                        requestData();
                        getBinding().refreshLayout.setNoMoreData(false);
                        getBinding().refreshLayout.finishRefresh();
                    }
                });
        getBinding().scrollView.setOnVerticalScrollChangeListener(this::onVerticalScroll);
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().resultList.setLayoutManager(layoutManager);

        // Dividers of color_third, stroke width 10, drawn between items and after the last one.
        FlexibleDividerDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.color_third, 10.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.color_third, 10.0F))
                .showLastDivider(true)
                .build();
        getBinding().resultList.addItemDecoration(decoration);
        getBinding().resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null == getBinding()) return;
                // This local shadows the field, which holds the position that last triggered a
                // load.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition < 0) return;
                // Loads once when the last visible item is the fifth from the end. With 25 items
                // that is position 20; storing 20 stops small scrolls around it from loading
                // again. With fewer than 5 items the target is negative and never matches.
                if (RecruitJobFairLiveSearchActivity.this.lastVisiblePosition != lastVisiblePosition &&
                        lastVisiblePosition == adapter.getItemCount() - 5){
                    RecruitJobFairLiveSearchActivity.this.lastVisiblePosition = lastVisiblePosition;
                    loadMore();
                }
            }
        });
        // The scroll listener above reads this adapter, so it is set before the list can be shown.
        adapter = new RecruitJobFairLiveJoinedEnterpriseAdapter(context);
        getBinding().resultList.setAdapter(adapter);
        adapter.setListener(this::onEnterpriseItemClick);
        // One expand view is shared by every item and tied to this activity.
        allPositionView = new RecruitJobFairJoinedEnterpriseAllPositionExpandView(context);
        allPositionView.setPossessActivity(this);
    }

    @Override
    protected ActivityRecruitJobFairLiveSearchBinding createBinding(Context context) {
        // Inflated without a parent; the base class attaches the root.
        return ActivityRecruitJobFairLiveSearchBinding.inflate(LayoutInflater.from(context));
    }

    public void loadMore() {
        // Does nothing while a request is pending, so only one page is fetched at a time.
        if (null == getBinding()) return;
        if (loading) return;
        if (adapter.getHasMore()) {
            getBinding().emptyText.setVisibility(View.GONE);
            requestData();
        } else {
            // No more pages: the load-more ends with no more data, and the footer and no-more text
            // switch the same way as in onPageLoaded.
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingFooter.setVisibility(View.GONE);
            getBinding().emptyText.setVisibility(View.VISIBLE);
        }
    }
}
